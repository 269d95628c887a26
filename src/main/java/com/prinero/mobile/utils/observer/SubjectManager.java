package com.prinero.mobile.utils.observer;

/**
 * The app's one Observable: screens and the contacts service tell each other of changes by key
 * (1 friend deleted, 2 friend added, 4 contacts posted, 5 update downloaded).
 */
public class SubjectManager extends Observable {
    private static SubjectManager subjectManager = new SubjectManager();

    public static SubjectManager getInstance() {
        return subjectManager;
    }

    public void notifyData(int what, Object object) {
        notifyDataChanged(what, object);
    }
}
