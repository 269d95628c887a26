/*
 * Robolectric tests that drive the app's screens against the Python API server. Most tests start a
 * new server, create users through Calls, and then work the activities through shadows, Loopers
 * and HostData. editRow carries one profile edit from the me tab through RefactorOwnerActivity and
 * back. ProfileTest.ownInfo reads the profile back from the server to confirm what the screens
 * changed.
 */
package com.prinero.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prinero.mobile.activity.AboutActivity;
import com.prinero.mobile.activity.ContactsActivity;
import com.prinero.mobile.activity.HomeActivity;
import com.prinero.mobile.activity.RefactorOwnerActivity;
import com.prinero.mobile.activity.ScanImageActivity;
import com.prinero.mobile.activity.TestActivity;
import com.prinero.mobile.constants.Constant;
import com.prinero.mobile.constants.NetConstant;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.base.BaseResult;
import com.prinero.mobile.provider.base.HttpUtil;
import com.prinero.mobile.provider.model.ImgTag;
import com.prinero.mobile.provider.model.OwnerInfoModel;
import com.prinero.mobile.provider.reponse.AddPicResult;
import com.prinero.mobile.provider.reponse.GetContactsResult;
import com.prinero.mobile.provider.request.AddPicParam;
import com.prinero.mobile.provider.request.BindDeviceParam;
import com.prinero.mobile.provider.request.UpLoadFileParam;
import com.prinero.mobile.service.ReadContactService;
import com.prinero.mobile.ui.dialog.SchoolsDialog;
import com.prinero.mobile.utils.TimeUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

/** Jobs 12 to 14, 17 and 18: phone contacts, the me tab, the photo viewer, test screen, push binding. */
@RunWith(RobolectricTestRunner.class)
public class CenterTest {
    /**
     * Holds the picture file made by ProfileTest.picture, removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopServer() throws Exception {
        // Runs after every test, even a failing one. It does nothing when no server was started,
        // as in the no-API test.
        ApiServer.stop();
    }

    @Test
    public void phoneContactsArePostedAndRegisteredOnesShownOnceAfterTheOthers() throws Exception {
        // The third user registered is the one left logged in, since newUser ends with login.
        ApiServer.start();
        Calls.newUser("13800000401", "张三丰", "secret");
        String li = Calls.newUser("13800000402", "李四", "secret").getUser().getUid();
        Calls.newUser("13800000400", "我", "secret400");
        // The logged-in user asks the second user to be friends; this is what puts that user last
        // below.
        FriendsTest.sendRequest(li, "你好");
        // Reset so the contacts screen posts the phone's contacts again; the flag is checked as
        // true after the service runs.
        Constant.isPostContact = false;

        // Built without the permission first: the screen must request it, and a denial answered
        // with request code 1 must show an alert.
        ContactsActivity asking = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("读取通讯录权限被禁止"));

        shadowOf(Calls.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The first two rows carry the first two users' numbers, written with spaces and dashes;
        // the third number belongs to no registered user.
        HostData.serve("com.android.contacts",
                Map.of(Phone.CONTACT_ID, 1, Phone.DISPLAY_NAME, "张三", Phone.NUMBER, "138 0000 0401"),
                Map.of(Phone.CONTACT_ID, 2, Phone.DISPLAY_NAME, "李四", Phone.NUMBER, "138-0000-0402"),
                Map.of(Phone.CONTACT_ID, 3, Phone.DISPLAY_NAME, "王五", Phone.NUMBER, "13900000403"));
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // The screen hands the reading to ReadContactService. Robolectric only records started
        // services, so the service is built and started by hand below.
        Intent service = shadowOf(Calls.app()).getNextStartedService();
        assertEquals(ReadContactService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ReadContactService.class, service).create().startCommand(0, 1);
        // Waits until the list holds all three contacts.
        FriendsTest.awaitCount(contacts, R.id.contactsListView, 3);
        assertTrue(Constant.isPostContact);
        ListView list = (ListView) contacts.findViewById(R.id.contactsListView);
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) names[i] = ((GetContactsResult.ContactBean) list.getItemAtPosition(i)).getName();
        // not yet asked first (registered 张三 and unregistered 王五, by name), then 李四, already asked
        assertEquals("张三,王五,李四", String.join(",", names));
    }

    /**
     * A separate interface because java.util.function.Consumer cannot throw the checked exceptions
     * that the Loopers and Robolectric calls declare.
     */
    interface Edit {
        void accept(RefactorOwnerActivity editor) throws Exception;
    }

    /** Opens a profile row's editor, lets edit work on it, saves, and hands its result back to the tab. */
    static void editRow(HomeActivity home, View center, int row, Edit edit) throws Exception {
        // Clicking the row must start the editor for a result; the editor is built from that same
        // intent.
        Loopers.click(center.findViewById(row));
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        RefactorOwnerActivity editor = Robolectric.buildActivity(RefactorOwnerActivity.class, intent).setup().get();
        Loopers.idleFor(300); // the school list arrives
        edit.accept(editor);
        // The custom menu is the save action; the edit passes only if the editor then finishes
        // within 10 s.
        Loopers.click(editor.findViewById(R.id.customMenuLayout));
        assertTrue(Loopers.idleUntil(editor::isFinishing, 10000));
        // Robolectric does not carry results between separately built activities, so the editor's
        // code and intent are handed to home by hand.
        shadowOf(home).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsTheProfileEditsEachRowChangesPhotosAboutAndQuit() throws Exception {
        ApiServer.start();
        // One user, logged in, whose profile the me tab loads.
        Calls.newUser("13800000300", "刘一", "secret300");
        // The media provider serves one image row pointing at the temp picture, which pickPicture
        // picks by index 0.
        HostData.serve("media", Map.of(MediaStore.Images.Media.DATA, ProfileTest.picture(folder).getPath()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Loopers.click(home.findViewById(R.id.centerLayout));
        // The me tab's fragment is found by its tag.
        View center = home.getSupportFragmentManager().findFragmentByTag("我").getView();
        // Waits up to 10 s for the profile's name to arrive.
        assertTrue(Loopers.idleUntil(() -> text(center, R.id.displayNameTextView).equals("刘一"), 10000));
        assertEquals("13800000300", text(center, R.id.phoneTextView));

        editRow(home, center, R.id.layout3, editor -> {
            // A Latin name, then a five-character name, are each saved and rejected with their
            // toast. A three-character Chinese name is left in to be saved by editRow.
            Loopers.type(editor, R.id.contentEditText, "Liu");
            Loopers.click(editor.findViewById(R.id.customMenuLayout));
            assertTrue(Loopers.toast("姓名必须为中文"));
            Loopers.type(editor, R.id.contentEditText, "刘一二三四");
            Loopers.click(editor.findViewById(R.id.customMenuLayout));
            assertTrue(Loopers.toast("名字长度过长"));
            Loopers.type(editor, R.id.contentEditText, "刘小一");
        });
        assertEquals("刘小一", text(center, R.id.displayNameTextView));
        editRow(home, center, R.id.layout4, editor -> {
            Loopers.click(editor.findViewById(R.id.contentEditText));
            // Item 1 of the sex list is shown as its label and, below, stored as sex "1" on the
            // server.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        });
        assertEquals("女", text(center, R.id.sexTextView));
        // One-element array so the lambda can hand the chosen school back out.
        String[] school = new String[1];
        editRow(home, center, R.id.layout5, editor -> {
            Loopers.click(editor.findViewById(R.id.contentEditText));
            ListView schools = (ListView) ((SchoolsDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.listView);
            // The school at position 2 is read before clicking it, so the row and the server can
            // both be compared to it.
            school[0] = schools.getItemAtPosition(2).toString();
            shadowOf(schools).performItemClick(2);
        });
        assertEquals(school[0], text(center, R.id.schoolTextView));
        editRow(home, center, R.id.layout7, editor -> {
            Loopers.click(editor.findViewById(R.id.contentEditText));
            ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker)).setValue(2013);
            Loopers.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmTextView));
        });
        assertEquals("2013", text(center, R.id.entryTimeTextView));
        // Reads the profile back from the server to confirm that all four edits were saved, not
        // just shown. The entrance time is formatted down to its year.
        OwnerInfoModel info = ProfileTest.ownInfo();
        assertEquals("刘小一", info.getName());
        assertEquals("1", info.getSex());
        assertEquals(school[0], info.getSchool());
        assertEquals("2013", TimeUtils.converter(info.getEntrance_time(), "yyyy"));

        View slot = center.findViewById(R.id.pic3ImageView);
        // Fills the third picture slot with media row 0; the server must then list one file.
        ProfileTest.pickPicture(home, slot, 0);
        assertTrue(Loopers.toast("添加照片成功"));
        assertEquals(1, ProfileTest.ownInfo().getFiles().size());
        // Replaces the picture in the same slot before it is deleted.
        ProfileTest.changePicture(home, slot);
        Loopers.click(slot);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 删除图片
        // Deletion is done when the slot's tag has no file id; the server then lists no files.
        assertTrue(Loopers.idleUntil(() -> ((ImgTag) slot.getTag()).fid.isEmpty(), 10000));
        assertTrue(ProfileTest.ownInfo().getFiles().isEmpty());
        // The first slot is the head picture; its tag's uri must become the server's head.
        ProfileTest.pickPicture(home, center.findViewById(R.id.pic1ImageView), 0);
        assertTrue(Loopers.toast("更新头像成功"));
        assertEquals(((ImgTag) center.findViewById(R.id.pic1ImageView).getTag()).uri, ProfileTest.ownInfo().getHead());

        Loopers.click(center.findViewById(R.id.aboutTextView));
        // Clicking About must start AboutActivity; that screen is built from the intent to read
        // its version line.
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("必友 v1.0", text(aboutScreen.getWindow().getDecorView(), R.id.versionTextView));
        Loopers.click(center.findViewById(R.id.quitButton));
        // Quit kills the app's own process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void headPictureIsTakenEvenWhenTheProfileDidNotLoad() throws Exception {
        // No server is started here, so every API call fails.
        HostData.serve("media", Map.of(MediaStore.Images.Media.DATA, ProfileTest.picture(folder).getPath()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get(); // no API here
        Loopers.click(home.findViewById(R.id.centerLayout));
        View head = home.getSupportFragmentManager().findFragmentByTag("我").getView().findViewById(R.id.pic1ImageView);
        Loopers.idleFor(500); // the owner info fails
        // Picking a head picture must still work without a loaded profile.
        ProfileTest.pickPicture(home, head, 0);
        assertTrue(Loopers.idleUntil(() -> !((ImgTag) head.getTag()).isUpLoading, 10000)); // its upload failed
        assertFalse(((ImgTag) head.getTag()).isPostPicSuccess);
    }

    @Test
    public void photoViewerShowsTheServersPictureAndDeletesItOnLongPress() throws Exception {
        ApiServer.start();
        Calls.newUser("13800000500", "吴五", "secret500");
        UpLoadFileParam upload = new UpLoadFileParam();
        upload.file = ProfileTest.picture(folder);
        // Uploads straight through HttpUtil; the TypeToken tells it to parse the answer as
        // BaseResult holding a String, which is the picture URL.
        String url = Calls.<String>call(cb -> HttpUtil.getInstace().request(Calls.app(), upload,
                new TypeToken<BaseResult<String>>() {}.getType(), cb));
        AddPicParam add = new AddPicParam();
        add.url = url;
        // Adding the URL to the profile returns its id (lid), which the viewer takes as FID.
        String fid = Calls.<AddPicResult>call(cb -> HttpManager.addPic(Calls.app(), add, cb)).lid;

        // A picture URI the server has no file for must end in an alert offering to leave.
        Intent missing = new Intent(Calls.app(), ScanImageActivity.class).putExtra("PIC_URI", "missing.png");
        Robolectric.buildActivity(ScanImageActivity.class, missing).setup();
        assertTrue(Loopers.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
        assertEquals("照片无法显示,确认退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Intent photo = new Intent(Calls.app(), ScanImageActivity.class).putExtra("PIC_URI", url).putExtra("FID", fid);
        ScanImageActivity viewer = Robolectric.buildActivity(ScanImageActivity.class, photo).setup().get();
        View image = viewer.findViewById(R.id.pinchImageView);
        // Keeps the latest alert, the one from the failed load above. If this load failed too, a
        // newer alert would replace it and the check after loading would fail.
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Loopers.idleUntil(() -> ((android.widget.ImageView) image).getDrawable() != null, 10000));
        assertEquals(failed, ShadowAlertDialog.getLatestAlertDialog());
        // A long press on the image asks to delete it; the positive button confirms.
        image.performLongClick();
        assertEquals("确认删除该照片吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Loopers.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Loopers.toast("删除图片成功"));
        // After deletion the viewer finishes with result code -2, and the server lists no files.
        assertEquals(-2, shadowOf(viewer).getResultCode());
        assertTrue(viewer.isFinishing());
        assertTrue(ProfileTest.ownInfo().getFiles().isEmpty());
        // Pictures are fetched from the same server the API calls use.
        assertTrue(NetConstant.PIC_URL.startsWith(NetConstant.SERVER));
    }

    @Test
    public void testScreenOpensItsLayoutAndPushBindingIsStored() throws Exception {
        // The test screen only needs its tab widget and content layout to exist.
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(test.findViewById(R.id.tabWidget));
        assertNotNull(test.findViewById(R.id.contentLayout));

        ApiServer.start();
        Calls.newUser("13800000600", "郑六", "secret600");
        BindDeviceParam bind = new BindDeviceParam();
        bind.tag = "classmates";
        // Binding without an alias must fail with the server's message. The IllegalStateException
        // is not an AssertionError, so it escapes the catch and fails the test if binding
        // succeeds.
        try {
            Calls.call(cb -> HttpManager.bindDevice(Calls.app(), bind, cb));
            throw new IllegalStateException("bound without an alias");
        } catch (AssertionError e) {
            assertEquals("alias不能为空", e.getMessage());
        }
        bind.alias = "device-13800000600";
        // With an alias set the same binding succeeds; any error here would throw an
        // AssertionError.
        Calls.call(cb -> HttpManager.bindDevice(Calls.app(), bind, cb));
    }
}
