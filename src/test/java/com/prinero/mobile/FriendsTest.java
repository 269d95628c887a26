/*
 * Drives the friend screens under Robolectric against a local API server. Each network test starts
 * the server, registers users through Calls, builds activities and then waits on the loopers until
 * list counts, toasts or started intents appear. The static helpers turn adapter sizes and the
 * next started activity into assertions. sendRequest posts a friend request as whichever account
 * the session currently holds. The tests depend on registration order: the home list right after
 * three registrations shows two rows, so the last user created is the one the screens act as. Two
 * tests need no server and check the observer list and the request adapter directly.
 */
package com.prinero.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.prinero.mobile.activity.AddFriendActivity;
import com.prinero.mobile.activity.ContactsActivity;
import com.prinero.mobile.activity.HomeActivity;
import com.prinero.mobile.activity.NewFriendActivity;
import com.prinero.mobile.activity.SearchActivity;
import com.prinero.mobile.activity.UserDetailActivity;
import com.prinero.mobile.constants.AccountConstant;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.model.FriendModel;
import com.prinero.mobile.provider.model.NewFriendModel;
import com.prinero.mobile.provider.model.UsersModel;
import com.prinero.mobile.provider.request.AccetpFriendParam;
import com.prinero.mobile.provider.request.AddFriendParam;
import com.prinero.mobile.provider.request.GetNewFriendsRequestParam;
import com.prinero.mobile.ui.adapter.NewFriendsAdapter;
import com.prinero.mobile.utils.CharacterParser;
import com.prinero.mobile.utils.observer.Observable;
import com.prinero.mobile.utils.observer.Observer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 6 to 11 and 16: home, search, detail, add friend, classmates, new friends and tabs. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Runs after each test, also after the tests that never call ApiServer.start; every network
     * test starts its own server.
     */
    @After
    public void stopServer() throws Exception {
        ApiServer.stop();
    }

    /**
     * Returns -1 while the view is not inflated or has no adapter yet, so a poll may start before
     * a fragment has bound its list without a NullPointerException; -1 never equals a real row
     * count.
     */
    static int count(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    static void awaitCount(Activity activity, int listId, int count) throws InterruptedException {
        // Java evaluates arguments left to right, so the message is built before idleUntil runs:
        // on failure it shows the count from before the wait, for example "rows: -1" when the list
        // was not bound yet.
        assertTrue("rows: " + count(activity, listId), Loopers.idleUntil(() -> count(activity, listId) == count, 15000));
    }

    static String startedClass(Activity activity) throws InterruptedException {
        // peekNextStartedActivity leaves the intent queued, so a later getNextStartedActivity in
        // the same test still returns it, which the home test relies on to read the UID extra.
        assertTrue(Loopers.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        return shadowOf(activity).peekNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Builds the request with the target uid and verification text and blocks in Calls.call until
     * HttpManager.addFriend answers; the sender is the account signed in at that moment.
     */
    static void sendRequest(String toUid, String content) throws InterruptedException {
        AddFriendParam param = new AddFriendParam();
        param.to_user = toUid;
        param.content = content;
        Calls.call(cb -> HttpManager.addFriend(Calls.app(), param, cb));
    }

    @Test
    public void homeTabListsOtherUsersRefreshesAndOpensTheirDetailAndSearch() throws Exception {
        // The viewer registers last, so the home list shows only the two users registered before
        // it.
        ApiServer.start();
        Calls.newUser("13800000051", "周一", "secret51");
        Calls.newUser("13800000052", "吴二", "secret52");
        Calls.newUser("13800000050", "郑零", "secret50");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        awaitCount(home, R.id.homeListView, 2);

        // A fourth user joins; logging the viewer back in puts the session on the viewer again
        // before the pull-to-refresh, which must then show three other users.
        Calls.newUser("13800000053", "王三", "secret53");
        Calls.login("13800000050", "secret50");
        ((BGARefreshLayout) home.findViewById(R.id.refreshLayout)).beginRefreshing();
        awaitCount(home, R.id.homeListView, 3);

        ListView list = (ListView) home.findViewById(R.id.homeListView);
        // Clicking row 0 must open the detail screen with that row's uid in the UID extra;
        // startedClass only peeked at the intent, so getNextStartedActivity below still returns
        // it.
        shadowOf(list).performItemClick(0);
        assertEquals(UserDetailActivity.class.getName(), startedClass(home));
        assertEquals(((UsersModel) list.getItemAtPosition(0)).getUid(),
                shadowOf(home).getNextStartedActivity().getStringExtra("UID"));
        // The detail intent was taken off the queue just above, so startedClass now sees the one
        // started by the search bar.
        Loopers.click(home.findViewById(R.id.searchLayout));
        assertEquals(SearchActivity.class.getName(), startedClass(home));
    }

    @Test
    public void searchFindsTheTypedKeywordSixteenAPageAndOpensTheDetail() throws Exception {
        // Seventeen users match the keyword and one does not: the first page shows 16, one
        // load-more adds the 17th, and a further load-more finds nothing.
        ApiServer.start();
        for (int i = 1; i <= 17; i++) {
            // The format pads i to two digits, so i = 1 gives phone 13800000101 and i = 17 gives
            // 13800000117; every name contains the keyword.
            Calls.newUser(String.format("138000001%02d", i), "同学" + i, "secret");
        }
        // This name lacks the keyword, so it must not count among the 17 results.
        Calls.newUser("13800000100", "陈独", "secret100");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The typed text is mirrored into searchTextView; a keyword that matches nobody ends in
        // the empty-data toast and no rows.
        Loopers.type(search, R.id.searchEditText, "不存在");
        assertEquals("不存在", ((TextView) search.findViewById(R.id.searchTextView)).getText().toString());
        Loopers.click(search.findViewById(R.id.searchLayout));
        assertTrue(Loopers.toast("暂无数据!"));

        Loopers.type(search, R.id.searchEditText, "同学");
        Loopers.click(search.findViewById(R.id.searchLayout));
        // One full page: 16 of the 17 matches.
        awaitCount(search, R.id.searchListView, 16);
        BGARefreshLayout refresh = (BGARefreshLayout) search.findViewById(R.id.refreshLayout);
        refresh.beginLoadingMore();
        awaitCount(search, R.id.searchListView, 17);
        Loopers.idleFor(500); // the footer hides
        // The third page is empty: the no-more-data toast appears and the count stays at 17.
        refresh.beginLoadingMore();
        assertTrue(Loopers.toast("没有更多数据了"));
        assertEquals(17, count(search, R.id.searchListView));

        // Position 16 is the 17th row, the one brought in by load-more, so rows added by a later
        // page must open the detail screen too.
        shadowOf((ListView) search.findViewById(R.id.searchListView)).performItemClick(16);
        assertEquals(UserDetailActivity.class.getName(), startedClass(search));
    }

    @Test
    public void strangersGetARequestWhichIsAcceptedThenFriendsCallAndDelete() throws Exception {
        ApiServer.start();
        // B registers first and A last, so the session belongs to A, who views B's detail as a
        // stranger.
        String b = Calls.newUser("13800000061", "孙乙", "secret61").getUser().getUid();
        Calls.newUser("13800000060", "钱甲", "secret60");
        Intent toB = new Intent(Calls.app(), UserDetailActivity.class).putExtra("UID", b);
        UserDetailActivity stranger = Robolectric.buildActivity(UserDetailActivity.class, toB).setup().get();
        assertTrue(Loopers.idleUntil(() -> "孙乙".equals(((TextView) stranger.findViewById(R.id.displayNameTextView)).getText().toString()), 10000));
        // Until the two are friends the phone number stays hidden and the add-friend button shows.
        assertEquals(View.GONE, stranger.findViewById(R.id.phoneTextView).getVisibility());
        assertEquals(View.VISIBLE, stranger.findViewById(R.id.addFriendButton).getVisibility());
        Loopers.click(stranger.findViewById(R.id.addFriendButton));
        // The queued intent, extras included, is handed to the AddFriendActivity built next, as
        // the system would do when starting it.
        Intent toAdd = shadowOf(stranger).getNextStartedActivity();
        assertEquals(AddFriendActivity.class.getName(), toAdd.getComponent().getClassName());

        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, toAdd).setup().get();
        // An empty verification text is refused with a toast before any request is sent; the later
        // list of exactly one request depends on this.
        Loopers.click(add.findViewById(R.id.sendButton));
        assertTrue(Loopers.toast("验证消息不能为空"));
        Loopers.type(add, R.id.verificationEditText, "我是钱甲");
        Loopers.click(add.findViewById(R.id.sendButton));
        assertTrue(Loopers.toast("发送成功"));
        assertTrue(add.isFinishing());

        // As B, the classmates tab is still empty because the request has not been accepted.
        Calls.login("13800000061", "secret61");
        HomeActivity bHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Loopers.click(bHome.findViewById(R.id.classLayout));
        assertTrue(Loopers.toast("暂无数据!"));
        // visible() attaches the window so the list can lay out row views, which populateItems
        // then creates for getChildAt to return.
        NewFriendActivity requests = Robolectric.buildActivity(NewFriendActivity.class).setup().visible().get();
        awaitCount(requests, R.id.newFriendsListView, 1);
        ListView rows = (ListView) requests.findViewById(R.id.newFriendsListView);
        shadowOf(rows).populateItems();
        assertEquals("我是钱甲", ((TextView) rows.getChildAt(0).findViewById(R.id.verificationTextView)).getText().toString());
        Loopers.click(rows.getChildAt(0).findViewById(R.id.acceptButton));
        assertTrue(Loopers.toast("添加成功"));
        // populateItems runs again so the row redraws after the accept and shows its new
        // description.
        shadowOf(rows).populateItems();
        assertEquals("已添加", ((TextView) rows.getChildAt(0).findViewById(R.id.descriptionTextView)).getText().toString());
        // bHome was built before the accept, so its reload can only come from the accept reaching
        // the already open screen, not from a fresh one.
        awaitCount(bHome, R.id.classMatesListView, 1); // the classmates tab reloaded
        Loopers.click(requests.findViewById(R.id.addFriendLayout));
        assertEquals(ContactsActivity.class.getName(), startedClass(requests));

        // Back as A, who now has B as the only classmate.
        Calls.login("13800000060", "secret60");
        HomeActivity aHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Loopers.click(aHome.findViewById(R.id.classLayout));
        awaitCount(aHome, R.id.classMatesListView, 1);
        // The same intent as at the start, but now as a friend, so the phone number becomes
        // visible.
        UserDetailActivity friend = Robolectric.buildActivity(UserDetailActivity.class, toB).setup().get();
        assertTrue(Loopers.idleUntil(() -> friend.findViewById(R.id.phoneTextView).getVisibility() == View.VISIBLE, 10000));
        assertEquals("13800000061", ((TextView) friend.findViewById(R.id.phoneTextView)).getText().toString());
        // The phone icon asks for confirmation first; the positive button starts ACTION_DIAL with
        // a tel: URI, which opens the dialer with B's number.
        Loopers.click(friend.findViewById(R.id.phoneImageView));
        Loopers.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = shadowOf(friend).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000061", dial.getDataString());

        // For a friend the title menu offers deletion; using it finishes the detail screen, and
        // A's open home screen reloads its classmates to 0.
        assertEquals("删除好友", ((TextView) friend.findViewById(R.id.customMenuTextView)).getText().toString());
        Loopers.click(friend.findViewById(R.id.customMenuLayout));
        assertTrue(Loopers.toast("删除好友成功！"));
        assertTrue(friend.isFinishing());
        awaitCount(aHome, R.id.classMatesListView, 0); // reloaded without B
    }

    @Test
    public void anObserverMayDetachItselfWhileTheOthersAreStillNotified() {
        // The first observer detaches itself inside update; the second, attached after it, must
        // still see what = 2 exactly once, so removing an entry during notifyDataChanged may
        // neither skip nor repeat the next observer.
        Observable subject = new Observable();
        List<Integer> seen = new ArrayList<>();
        subject.attach(new Observer() {
            @Override
            public void update(int what, Object object) {
                subject.detach(this);
            }
        });
        subject.attach((what, object) -> seen.add(what));
        subject.notifyDataChanged(2, null);
        assertEquals(List.of(2), seen);
    }

    @Test
    public void aRecycledRequestRowAcceptsOnlyItsOwnRequest() {
        // The two models differ only in lid, so the test can tell which one a click acted on.
        NewFriendModel first = new Gson().fromJson("{\"lid\":\"1\",\"tag\":1,\"status\":\"0\"}", NewFriendModel.class);
        NewFriendModel loading = new Gson().fromJson("{\"lid\":\"2\",\"tag\":1,\"status\":\"0\"}", NewFriendModel.class);
        loading.setLoadData(true); // its accept request is on its way
        ListView parent = new ListView(Calls.app());
        NewFriendsAdapter adapter = new NewFriendsAdapter(Arrays.asList(first, loading));
        // The view built for position 0 is passed back as convertView for position 1, as a
        // scrolling list recycles rows; the accept button on it now belongs to the loading model.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        row.findViewById(R.id.acceptButton).performClick();
        assertFalse(first.isLoadData()); // no request for the row shown before
    }

    @Test
    public void classmatesAreSortedByPinyinInitialPagedBySixteenWithTheRequestBadge() throws Exception {
        // getSpelling turns Chinese characters into lower-case pinyin without separators and
        // leaves Latin letters and digits as they are; sort letters are taken from this spelling.
        assertEquals("zhangsan", CharacterParser.getInstance().getSpelling("张三"));
        assertEquals("Bob1", CharacterParser.getInstance().getSpelling("Bob1"));
        ApiServer.start();
        // The account that receives every request; its uid is the target of each sendRequest.
        String me = Calls.newUser("13800000070", "我", "secret70").getUser().getUid();
        // 17 names, among them one Latin and one of digits only; 17 is one more than a page of 16,
        // so the sorted list needs a second page.
        String[] names = {"张三", "李四", "王五", "赵六", "Bob", "123", "安娜", "陈七", "周八", "吴九", "郑十",
                "马一", "高二", "林三", "何四", "罗五", "杨六"};
        for (int i = 0; i < names.length; i++) {
            // Each sender registers, which moves the session to it, and then sends its request to
            // me; phones run from 13800000200 to 13800000216.
            Calls.newUser(String.format("138000002%02d", i), names[i], "secret");
            sendRequest(me, "你好");
        }
        // An 18th request that is never accepted; it is the single pending request the badge later
        // shows as 1.
        Calls.newUser("13800000299", "朱七", "secret");
        sendRequest(me, "你好");
        Calls.login("13800000070", "secret70");
        // As me, the pending requests are fetched and all but the last sender's are accepted,
        // leaving 17 friends and one open request.
        List<NewFriendModel> letters = Calls.call(cb -> HttpManager.getNewFriendsRequest(Calls.app(), new GetNewFriendsRequestParam(), cb));
        for (NewFriendModel letter : letters) {
            if (!letter.getName().equals("朱七")) {
                AccetpFriendParam accept = new AccetpFriendParam();
                accept.lid = letter.getLid();
                Calls.call(cb -> HttpManager.acceptNewFriend(Calls.app(), accept, cb));
            }
        }

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView badge = (TextView) home.findViewById(R.id.classTipsView);
        assertTrue(Loopers.idleUntil(() -> badge.getVisibility() == View.VISIBLE, 10000));
        assertEquals("1", badge.getText().toString());
        Loopers.click(home.findViewById(R.id.classLayout));
        awaitCount(home, R.id.classMatesListView, 16);
        ListView list = (ListView) home.findViewById(R.id.classMatesListView);
        assertSorted(list);
        // A name with pinyin initial a sorts first under A; the digits-only name has no letter
        // initial, takes a '#' key and comes last on the first page.
        assertEquals("安娜", ((FriendModel) list.getItemAtPosition(0)).getName());
        assertEquals("123", ((FriendModel) list.getItemAtPosition(15)).getName());
        Loopers.idleFor(500);
        View classTab = home.getSupportFragmentManager().findFragmentByTag("同学录").getView();
        BGARefreshLayout refresh = (BGARefreshLayout) classTab.findViewById(R.id.refreshLayout);
        // The real token is kept to be put back once the failure has been seen.
        String token = AccountConstant.ACCESS_TOKEN;
        AccountConstant.ACCESS_TOKEN = "unknown";
        AccountConstant.PASSWORD = "changed elsewhere"; // so the next page fails
        refresh.beginLoadingMore();
        assertTrue(Loopers.toast("帐号已经过期，请退出应用重新登录"));
        // Only the token comes back; the stored password stays wrong, so the retried page can
        // succeed only because the real token is accepted with no renewal.
        AccountConstant.ACCESS_TOKEN = token;
        Loopers.idleFor(500);
        refresh.beginLoadingMore(); // the failed page is asked for again
        awaitCount(home, R.id.classMatesListView, 17);
        // The merged 17 rows must still keep letter keys before '#' keys.
        assertSorted(list);
        // A fresh view for row 0 shows the section letter A, visible because it is the first row
        // of its group; clicking it opens that friend's detail.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("A", ((TextView) first.findViewById(R.id.letterTextView)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.letterTextView).getVisibility());
        first.performClick();
        assertEquals(UserDetailActivity.class.getName(), startedClass(home));

        // onFragmentInteraction with code 1 and NEW_FRIEND_NUM sets the badge: 150 shows as
        // "+150", and 0 hides it.
        Bundle count = new Bundle();
        count.putInt("NEW_FRIEND_NUM", 150);
        home.onFragmentInteraction(1, count);
        assertEquals("+150", badge.getText().toString());
        count.putInt("NEW_FRIEND_NUM", 0);
        home.onFragmentInteraction(1, count);
        assertEquals(View.GONE, badge.getVisibility());
    }

    /** Letter initials in order, then every '#' name. */
    static void assertSorted(ListView list) {
        // Pairs are compared in turn: after a key starting with '#', every later key must start
        // with '#' and not decrease; before that, the next key may start with '#' or be any letter
        // key not below the previous one. "A", "B", "#" passes; "#", "B" fails.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            String before = ((FriendModel) list.getItemAtPosition(i - 1)).getSortLetters();
            String after = ((FriendModel) list.getItemAtPosition(i)).getSortLetters();
            boolean ordered = before.startsWith("#") ? after.startsWith("#") && before.compareTo(after) <= 0
                    : after.startsWith("#") || before.compareTo(after) <= 0;
            assertTrue(before + " before " + after, ordered);
        }
    }

    @Test
    public void tabsKeepTheirStateAndBackTwiceExits() throws Exception {
        // Switching tabs hides the home fragment instead of replacing it, so choosing the home tab
        // again brings back the same instance, and the title follows the tab.
        ApiServer.start();
        Calls.newUser("13800000080", "冯八", "secret80");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        Fragment homeTab = home.getSupportFragmentManager().findFragmentByTag("必友");
        Loopers.click(home.findViewById(R.id.classLayout));
        assertTrue(homeTab.isHidden());
        assertTrue(home.findViewById(R.id.classLayout).isActivated());
        Loopers.click(home.findViewById(R.id.homeLayout));
        assertSame(homeTab, home.getSupportFragmentManager().findFragmentByTag("必友"));
        assertFalse(homeTab.isHidden());
        assertEquals("必友", ((TextView) home.findViewById(R.id.customTitleTextView)).getText().toString());

        controller.recreate(); // as on a rotation: the tabs come back from the saved state, each once
        home = controller.get();
        // Counting by tag catches a fresh home fragment added on top of the restored one, which
        // would leave two fragments under the same tag.
        int homeTabs = 0;
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab != null && "必友".equals(tab.getTag())) homeTabs++;
        }
        assertEquals(1, homeTabs);
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("必友").isHidden());

        // The first back press only shows the press-again toast; a second press right after
        // finishes the activity.
        home.onBackPressed();
        assertTrue(Loopers.toast("再次点击返回键退出"));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
