/*
 * Drives EditOwnerInfoActivity under Robolectric against the local ApiServer and checks what the
 * server ends up storing by reading the profile back through the app's HttpManager. The helpers
 * build on each other: picture writes a real PNG that the device's media list points at,
 * pickPicture walks a slot's menu into SelectImageActivity and hands its result back to the
 * screen, and changePicture uses pickPicture and then polls ownInfo. Only the second test starts
 * the server.
 */
package com.prinero.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prinero.mobile.activity.EditOwnerInfoActivity;
import com.prinero.mobile.activity.HomeActivity;
import com.prinero.mobile.activity.SelectImageActivity;
import com.prinero.mobile.provider.HttpManager;
import com.prinero.mobile.provider.model.ImgTag;
import com.prinero.mobile.provider.model.OwnerInfoModel;
import com.prinero.mobile.provider.model.SchoolModel;
import com.prinero.mobile.provider.request.GetOwnerInfoParam;
import com.prinero.mobile.ui.dialog.SchoolsDialog;
import com.prinero.mobile.utils.TimeUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/** Job 4: the first profile with its pictures, from EditOwnerInfoActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * A fresh folder for each test that JUnit deletes afterwards; picture() writes its PNG here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs after each test, even one that failed, so a server started by a test does not outlive
     * it.
     */
    @After
    public void stopServer() throws Exception {
        ApiServer.stop();
    }

    /**
     * Reads the logged-in user's profile as the server holds it now by handing HttpManager's
     * callback request to Calls.call; the tests call it again after each step instead of trusting
     * the screen.
     */
    static OwnerInfoModel ownInfo() throws InterruptedException {
        return Calls.call(cb -> HttpManager.getOwnerInfo(Calls.app(), new GetOwnerInfoParam(), cb));
    }

    /** A real picture file, one that Glide and the stand-in take. */
    static File picture(TemporaryFolder folder) throws Exception {
        // A 16x16 TYPE_INT_RGB image starts all black; encoding it as PNG gives a real image file
        // that image decoders can read.
        File png = folder.newFile("picture.png");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
        return png;
    }

    /** Picks the device's picture for a slot: the slot's menu item, then a tap in SelectImageActivity. */
    static void pickPicture(Activity screen, View slot, int item) throws InterruptedException {
        // Tapping a slot opens an alert menu whose items depend on the slot's state: item 0 picks
        // a picture on an empty slot, while on a slot with a photo item 0 deletes and item 1
        // changes it.
        Loopers.click(slot);
        ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // The screen started SelectImageActivity for a result; its intent is kept so the same
        // intent can be used to deliver the result below.
        Intent select = shadowOf(screen).getNextStartedActivityForResult().intent;
        SelectImageActivity picker = Robolectric.buildActivity(SelectImageActivity.class, select).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.imageGridView);
        // The grid and its thumbnails fill in from background threads, so this waits up to 10 s
        // for the first cell to have a drawable before tapping it.
        assertTrue(Loopers.idleUntil(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0)).getDrawable() != null, 10000));
        shadowOf(grid).performItemClick(0);
        assertTrue(picker.isFinishing());
        // Passes the picker's result intent back to the screen as RESULT_OK, which is what starts
        // the upload.
        shadowOf(screen).receiveResult(select, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** 修改图片 on a slot holding a photo: the server keeps the new one in place of the old. */
    static void changePicture(Activity screen, View slot) throws InterruptedException {
        // The screen updates this same tag object in place, so the old fid is copied out first to
        // detect the change.
        ImgTag tag = (ImgTag) slot.getTag();
        String old = tag.fid;
        pickPicture(screen, slot, 1);
        assertTrue(Loopers.idleUntil(() -> !tag.isUpLoading && !old.equals(tag.fid), 10000));
        // The server can hold both the old and the new file for a while; this polls up to 50
        // times, idling 100 ms each time (about 5 s), until only one file is left.
        for (int i = 0; i < 50 && ownInfo().getFiles().size() > 1; i++) Loopers.idleFor(100);
        assertEquals(1, ownInfo().getFiles().size());
        assertEquals(tag.fid, ownInfo().getFiles().get(0).getFid());
    }

    /**
     * At Robolectric's default mdpi density, 240x352dp is 240x352 px. AutoUtils' scales are then
     * 240/320 = 0.75 and 352/470 ≈ 0.749, and the asserted 187 and 224 are the sizes the year
     * dialog's content must have after that scaling.
     */
    @Test
    @Config(qualifiers = "w240dp-h352dp") // smaller than the 320x470 px design
    public void yearPickerIsScaledToASmallerScreen() {
        EditOwnerInfoActivity activity = Robolectric.buildActivity(EditOwnerInfoActivity.class).setup().get();
        Loopers.click(activity.findViewById(R.id.entryTimeTextView));
        // The first child of the dialog's content frame is the root of its inflated layout, which
        // is the view that gets its layout params scaled.
        View content = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(187, content.getLayoutParams().width);
        assertEquals(224, content.getLayoutParams().height);
    }

    @Test
    public void firstProfileIsSubmittedAndPicturesAreUploadedSetAndDeleted() throws Exception {
        ApiServer.start();
        Calls.newUser("13800000030", "赵六", "secret30");
        // Hands HostData the PNG's path under MediaStore's DATA column, so SelectImageActivity's
        // grid has this one picture to show.
        HostData.serve("media", Map.of(MediaStore.Images.Media.DATA, picture(folder).getPath()));

        EditOwnerInfoActivity activity = Robolectric.buildActivity(EditOwnerInfoActivity.class).setup().get();
        // The school list is fetched asynchronously; 1.5 s of real time plus looper idling lets it
        // arrive before the dialog is opened.
        Loopers.idleFor(1500); // the school list arrives
        Loopers.click(activity.findViewById(R.id.schoolEditText));
        SchoolsDialog schools = (SchoolsDialog) ShadowDialog.getLatestDialog();
        assertTrue(schools.isShowing());
        ListView list = (ListView) schools.findViewById(R.id.listView);
        // The name at position 1 is read before the tap so that the same name can be compared with
        // the field and with the server.
        String school = ((SchoolModel) list.getItemAtPosition(1)).getName();
        shadowOf(list).performItemClick(1);
        assertEquals(school, ((TextView) activity.findViewById(R.id.schoolEditText)).getText().toString());

        Loopers.type(activity, R.id.subjectEditText, "计算机");
        Loopers.click(activity.findViewById(R.id.entryTimeTextView));
        ((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker)).setValue(2015);
        Loopers.click(ShadowDialog.getLatestDialog().findViewById(R.id.confirmTextView));
        assertEquals("2015", ((TextView) activity.findViewById(R.id.entryTimeTextView)).getText().toString());
        // Choosing girl is stored on the server as sex "1", which is checked below.
        Loopers.click(activity.findViewById(R.id.girlTextView));

        // A name that is not in the loaded school list is refused with a toast and nothing is
        // submitted; retyping the listed name then lets the submit go through.
        Loopers.type(activity, R.id.schoolEditText, "不在名单的大学");
        Loopers.click(activity.findViewById(R.id.commitButton));
        assertTrue(Loopers.toast("请输入正确的大学名称！"));
        Loopers.type(activity, R.id.schoolEditText, school);
        Loopers.click(activity.findViewById(R.id.commitButton));
        assertTrue(Loopers.toast("提交成功"));
        // A successful submit opens HomeActivity, which shows up as the next started activity.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        OwnerInfoModel info = ownInfo();
        assertEquals(school, info.getSchool());
        assertEquals("计算机", info.getMajors());
        assertEquals("1", info.getSex());
        // The server stores the entry time as a time value; formatting it as "yyyy" should give
        // back the year picked in the dialog.
        assertEquals("2015", TimeUtils.converter(info.getEntrance_time(), "yyyy"));

        View slot = activity.findViewById(R.id.pic2ImageView);
        // Item 0 on the empty second slot picks and uploads a picture; the slot's tag then carries
        // the server's fid, and that fid must be the server's first file.
        pickPicture(activity, slot, 0);
        assertTrue(Loopers.toast("添加照片成功"));
        ImgTag tag = (ImgTag) slot.getTag();
        assertFalse(tag.fid.isEmpty());
        assertEquals(tag.fid, ownInfo().getFiles().get(0).getFid());
        changePicture(activity, slot);
        // With a photo in the slot, item 0 deletes it; the screen clears tag.fid once the server
        // confirms, and after that the server's file list must be empty.
        Loopers.click(slot);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 删除图片
        assertTrue(Loopers.idleUntil(() -> tag.fid.isEmpty(), 10000));
        assertTrue(ownInfo().getFiles().isEmpty());

        View head = activity.findViewById(R.id.pic1ImageView);
        // The first slot is the head picture: after upload, the uri stored on its tag must equal
        // the head the server reports.
        pickPicture(activity, head, 0);
        assertTrue(Loopers.toast("更新头像成功"));
        assertNotNull(((ImgTag) head.getTag()).uri);
        assertEquals(((ImgTag) head.getTag()).uri, ownInfo().getHead());
    }
}
