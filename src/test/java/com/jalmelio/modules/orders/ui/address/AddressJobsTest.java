/*
 * Drives the receiving-address and sender-address screens under Robolectric against the shared
 * test server, then checks both what the screens show and what the server holds, read back through
 * the app's own API. setUp puts the store back to the seed and logs in before each test. A list
 * screen asks for an edit screen by intent; edit() takes that intent, keeps it in asked and starts
 * the editor with it, so a later receiveResult(asked, RESULT_OK, null) on the list plays back the
 * editor's return. Because screens change only once the server answers, every check waits through
 * idleUntil on row texts, toast counts or isFinishing.
 */
package com.jalmelio.modules.orders.ui.address;

import static com.jalmelio.JobSupport.click;
import static com.jalmelio.JobSupport.idleUntil;
import static com.jalmelio.JobSupport.logIn;
import static com.jalmelio.JobSupport.tap;
import static com.jalmelio.JobSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalmelio.api.Engine;
import com.jalmelio.app.R;
import com.jalmelio.dto.order.SenderAddressDto;
import com.jalmelio.dto.product.ReceivingAddressDto;
import com.google.gson.Gson;
import com.jalmelio.server.TestServer;
import com.mallocfun.scaffold.util.AppManager;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The receiving addresses and the sender addresses, as the seed's agent (13800000001). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AddressJobsTest {
    /** What the list last asked to start. */
    private Intent asked;

    @Before
    public void setUp() {
        // Reset runs before logIn so the login and every later call meet a fresh seed store; the
        // tests rely on that seed, for example its two receiving addresses.
        TestServer.reset();
        logIn("13800000001");
    }

    /**
     * setup() takes the activity through create, start and resume, so its first load has been
     * asked for when this returns.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The edit screen the list asks for, started as the list asked, once its regions are loaded. */
    private <T extends Activity> T edit(Class<T> screen) {
        // Taking the intent off the queue and keeping it in asked lets the test later hand the
        // editor's result back to the list that asked.
        asked = shadowOf(AppManager.getApp()).getNextStartedActivity();
        assertEquals(screen.getName(), asked.getComponent().getClassName());
        T edit = start(screen, asked);
        // The newest dialog right after start is taken as the editor's loading dialog; waiting
        // until it hides means the regions have arrived before the form is touched.
        Dialog loading = ShadowDialog.getLatestDialog();
        idleUntil(() -> !loading.isShowing());
        return edit;
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Opens the region picker and takes what it shows first: 北京市 北京市. */
    private static void pickRegion(Activity edit) {
        click(edit.findViewById(R.id.province_city));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Idling the main looper lets the picked region reach the form before the next field is
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills in a new address in 北京市 北京市 and saves it. */
    private static void fillInAndSave(Activity edit, String name, String phone, String address, String postcode) {
        type(edit, R.id.receiver, name);
        type(edit, R.id.phone_no, phone);
        pickRegion(edit);
        type(edit, R.id.address, address);
        type(edit, R.id.post_code, postcode);
        click(edit.findViewById(R.id.save_btn));
        // The editor finishes only when the save succeeds, so this wait is also the check that the
        // save went through.
        idleUntil(edit::isFinishing);
    }

    /** The shown row of a list that holds the text. */
    private static View row(RecyclerView list, String text) {
        // Only rows attached as children are searched, so a row scrolled out of view is not found
        // and the error lists the texts that are shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** Does a step, then waits for the message the app shows and gives it. */
    private static String shownAfter(Runnable step) {
        // The count is taken before the step because the failure tests show the same message again
        // and again; waiting for new text would pass at once, while waiting for a higher count
        // waits for this step's own toast.
        int shown = ShadowToast.shownToastCount();
        step.run();
        idleUntil(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void confirm() {
        // Confirms the newest dialog, which is the delete prompt in the tests that use it.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
    }

    /** An address to save through the app's API: phone 13900000009. */
    private static RequestBody address(String name, String areaCode, String province, String city) {
        // Every address made here has phone 13900000009, so its row reads as, for example, "张三仓库
        // 13900000009"; Map.of rejects null values, so every argument must be non-null.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(Map.of("name", name,
                "phone", "13900000009", "countryAreaCode", areaCode, "province", province, "city", city, "address", "1号", "postcode", "450000")));
    }

    private static List<SenderAddressDto> senderAddresses() {
        // blockingFirst waits for the API call itself, so this reads what the server holds,
        // without a screen.
        return Engine.getRxJavaApi().senderAddressList().blockingFirst().body().getList();
    }

    private static List<ReceivingAddressDto> receivingAddresses() {
        return Engine.getRxJavaApi().receivingAddressList().blockingFirst().body().getList();
    }

    private static ReceivingAddressDto receivingAddress(String name) {
        // Gives the first address with that exact name, or null when none has it, so a missing one
        // surfaces at the getter that follows.
        return receivingAddresses().stream().filter(a -> a.getName().equals(name)).findFirst().orElse(null);
    }

    @Test
    public void aNewReceivingAddressIsSavedAndListed() {
        ReceivingAddressListActivity list = start(ReceivingAddressListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.list_view);
        idleUntil(() -> texts(rows).contains("李四 91234567"));
        assertTrue(texts(rows).contains("张三 13800000001"));

        click(list.findViewById(R.id.new_address_btn));
        EditReceivingAddressActivity edit = edit(EditReceivingAddressActivity.class);
        fillInAndSave(edit, "王五", "13900000002", "朝阳区建国路1号", "100000");

        ReceivingAddressDto saved = receivingAddress("王五");
        // The form never sets an area code, so +86 here is what a new address gets.
        assertEquals("+86", saved.getCountryAreaCode());
        assertEquals("北京市", saved.getCity());
        assertFalse(saved.getDefaulted());
        // Plays back the editor's OK result; the list then reloads and shows the new row, with
        // province, city and address joined as "北京市北京市朝阳区建国路1号".
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, null);
        idleUntil(() -> texts(rows).contains("王五 13900000002"));
        assertTrue(texts(rows).contains("北京市北京市朝阳区建国路1号"));
    }

    @Test
    public void eachMissingFieldIsAskedFor() {
        click(start(ReceivingAddressListActivity.class, new Intent()).findViewById(R.id.new_address_btn));
        EditReceivingAddressActivity edit = edit(EditReceivingAddressActivity.class);
        // Each step is the message expected on save and the field filled just before it, null for
        // none: a field is filled one step after its own message, so each save stops at the next
        // empty field.
        String[][] steps = {{"请输入收货人", null}, {"请输入手机号码", "receiver"}, {"请选择所在地区", "phone_no"},
                {"请输入详细地址", "region"}, {"请输入邮政编码", "address"}};
        for (String[] step : steps) {
            if ("region".equals(step[1])) {
                pickRegion(edit);
            } else if (step[1] != null) {
                // The field is found by its id name through getIdentifier, so a step name must
                // match a view id in the layout.
                type(edit, edit.getResources().getIdentifier(step[1], "id", edit.getPackageName()), "x");
            }
            click(edit.findViewById(R.id.save_btn));
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
        // The postcode is never filled, so the last save still fails, the editor stays open and
        // the server keeps its two seed addresses.
        assertFalse(edit.isFinishing());
        assertEquals(2, receivingAddresses().size());
    }

    @Test
    public void editingKeepsTheSavedAreaCode() {
        ReceivingAddressListActivity list = start(ReceivingAddressListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.list_view);
        idleUntil(() -> texts(rows).contains("李四 91234567"));

        click(row(rows, "李四 91234567").findViewById(R.id.edit_text));
        EditReceivingAddressActivity edit = edit(EditReceivingAddressActivity.class);
        // 李四 is seeded in 广东省 深圳市 with +852 and postcode 518000; only the address line changes, so
        // the other fields must come back as they were.
        assertEquals("广东省 深圳市", ((TextView) edit.findViewById(R.id.province_city)).getText().toString());
        type(edit, R.id.address, "福田区深南大道9号");
        click(edit.findViewById(R.id.save_btn));
        idleUntil(edit::isFinishing);

        ReceivingAddressDto saved = receivingAddress("李四");
        assertEquals("福田区深南大道9号", saved.getAddress());
        assertEquals("+852", saved.getCountryAreaCode());
        assertEquals("518000", saved.getPostcode());
    }

    @Test
    public void theDefaultMovesAndADeletedDefaultPassesOn() {
        ReceivingAddressListActivity list = start(ReceivingAddressListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.list_view);
        idleUntil(() -> texts(rows).contains("李四 91234567"));

        // The wait is on the server, then on the row order, which puts the new default above the
        // other row.
        click(row(rows, "李四 91234567").findViewById(R.id.default_radio));
        idleUntil(() -> receivingAddress("李四").getDefaulted());
        assertFalse(receivingAddress("张三").getDefaulted());
        idleUntil(() -> texts(rows).indexOf("李四 91234567") < texts(rows).indexOf("张三 13800000001"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // Deleting the address that is now the default leaves 张三 as the only one, and it must
        // become the default.
        click(row(rows, "李四 91234567").findViewById(R.id.delete_text));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        idleUntil(() -> !texts(rows).contains("李四 91234567"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, receivingAddresses().size());
        assertTrue(receivingAddress("张三").getDefaulted());
    }

    @Test
    public void aServerErrorIsNoSuccessForAReceivingAddress() {
        // Both failures are set before the list opens; ra2 is the address this test then tries to
        // delete.
        TestServer.get().fail("POST", "/receiving-address/save", 500);
        TestServer.get().fail("DELETE", "/receiving-address/delete/ra2", 500);
        ReceivingAddressListActivity list = start(ReceivingAddressListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.list_view);
        idleUntil(() -> texts(rows).contains("李四 91234567"));
        String failed = list.getString(R.string.service_exception);

        click(row(rows, "李四 91234567").findViewById(R.id.delete_text));
        assertEquals(failed, shownAfter(AddressJobsTest::confirm));
        click(row(rows, "李四 91234567").findViewById(R.id.edit_text));
        EditReceivingAddressActivity edit = edit(EditReceivingAddressActivity.class);
        assertEquals(failed, shownAfter(() -> click(edit.findViewById(R.id.save_btn))));
        click(edit.findViewById(R.id.delete_layout));
        assertEquals(failed, shownAfter(AddressJobsTest::confirm));
        assertFalse(edit.isFinishing());
        assertEquals(2, receivingAddresses().size());

        // A failing reload after the editor returns must show the error and keep the rows already
        // shown.
        TestServer.get().fail("GET", "/receiving-address/list", 500);
        assertEquals(failed, shownAfter(() -> shadowOf(list).receiveResult(asked, Activity.RESULT_OK, null)));
        assertTrue(texts(rows).contains("李四 91234567"));
    }

    @Test
    public void aServerErrorIsNoSuccessForASenderAddress() {
        // An address is saved through the API first because this list is empty in the seed, and
        // its id is read back to make its delete fail.
        Engine.getRxJavaApi().saveSenderAddress(address("张三仓库", "+86", "北京市", "北京市")).blockingFirst();
        TestServer.get().fail("POST", "/sender-address/save", 500);
        TestServer.get().fail("DELETE", "/sender-address/delete/" + senderAddresses().get(0).getId(), 500);
        DeliveryAddressListActivity list = start(DeliveryAddressListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.list_view);
        idleUntil(() -> texts(rows).contains("张三仓库 13900000009"));
        String failed = list.getString(R.string.service_exception);

        click(row(rows, "张三仓库 13900000009").findViewById(R.id.delete_text));
        assertEquals(failed, shownAfter(AddressJobsTest::confirm));
        click(row(rows, "张三仓库 13900000009").findViewById(R.id.edit_text));
        EditDeliverAddressActivity edit = edit(EditDeliverAddressActivity.class);
        assertEquals(failed, shownAfter(() -> click(edit.findViewById(R.id.save_btn))));
        click(edit.findViewById(R.id.delete_layout));
        assertEquals(failed, shownAfter(AddressJobsTest::confirm));
        assertFalse(edit.isFinishing());
        assertEquals(1, senderAddresses().size());

        TestServer.get().fail("GET", "/sender-address/list", 500);
        assertEquals(failed, shownAfter(() -> shadowOf(list).receiveResult(asked, Activity.RESULT_OK, null)));
        assertTrue(texts(rows).contains("张三仓库 13900000009"));
    }

    @Test
    public void editingKeepsACityThatOtherProvincesNameToo() {
        // 省直辖县级行政区划 is a city of both provinces, at another place in each list
        TestServer.addRegion("河南省", "郑州市", "开封市", "省直辖县级行政区划");
        TestServer.addRegion("湖北省", "武汉市", "省直辖县级行政区划");
        // Both addresses sit in the city that 湖北省 names too; saving them unchanged must keep that
        // city and, for the sender, the +852 area code.
        Engine.getRxJavaApi().saveReceivingAddress(address("赵六", "+86", "河南省", "省直辖县级行政区划")).blockingFirst();
        Engine.getRxJavaApi().saveSenderAddress(address("赵六仓库", "+852", "河南省", "省直辖县级行政区划")).blockingFirst();

        ReceivingAddressListActivity list = start(ReceivingAddressListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.list_view);
        idleUntil(() -> texts(rows).contains("赵六 13900000009"));
        click(row(rows, "赵六 13900000009").findViewById(R.id.edit_text));
        EditReceivingAddressActivity edit = edit(EditReceivingAddressActivity.class);
        click(edit.findViewById(R.id.save_btn));
        idleUntil(edit::isFinishing);
        assertEquals("省直辖县级行政区划", receivingAddress("赵六").getCity());

        DeliveryAddressListActivity senders = start(DeliveryAddressListActivity.class, new Intent());
        RecyclerView senderRows = senders.findViewById(R.id.list_view);
        idleUntil(() -> texts(senderRows).contains("赵六仓库 13900000009"));
        click(row(senderRows, "赵六仓库 13900000009").findViewById(R.id.edit_text));
        EditDeliverAddressActivity editSender = edit(EditDeliverAddressActivity.class);
        click(editSender.findViewById(R.id.save_btn));
        idleUntil(editSender::isFinishing);
        assertEquals("省直辖县级行政区划", senderAddresses().get(0).getCity());
        assertEquals("+852", senderAddresses().get(0).getCountryAreaCode());
    }

    @Test
    public void aFirstSenderAddressIsSavedAsTheDefault() {
        DeliveryAddressListActivity list = start(DeliveryAddressListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.list_view);
        // The empty view shows because the seed gives this agent no sender address.
        idleUntil(() -> list.findViewById(R.id.id_empty_view).isShown());

        click(list.findViewById(R.id.new_address_btn));
        EditDeliverAddressActivity edit = edit(EditDeliverAddressActivity.class);
        fillInAndSave(edit, "张三仓库", "13800000001", "东城区1号", "100010");

        List<SenderAddressDto> saved = Engine.getRxJavaApi().senderAddressList().blockingFirst().body().getList();
        assertEquals(1, saved.size());
        assertEquals("张三仓库", saved.get(0).getName());
        // The only sender address is saved as the default without being marked so on the form.
        assertTrue(saved.get(0).getDefaulted());
        shadowOf(list).receiveResult(asked, Activity.RESULT_OK, null);
        idleUntil(() -> texts(rows).contains("张三仓库 13800000001"));
    }
}
