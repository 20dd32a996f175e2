/*
 * Drives the ticket-tracking screen end to end under Robolectric against the in-process backend
 * that BackendApp holds. Each test seeds receipts (iposTickets) and work orders into the backend's
 * office data. It then logs in and opens function 26 through openTickets, taps rows and checks the
 * started intent, toasts, dialog text or list contents. Because the lists load when the screen
 * opens, receipts must be seeded before openTickets is called. The 700 ms sleeps between taps
 * exist because a tap within 600 ms of the last accepted one is dropped. Two tests serve recording
 * bytes from a local HttpServer and run DownloadVideoService by hand, so a clip download finishes
 * or fails.
 */
package com.dallalix.teldatro.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.model.TicketModel;
import com.dallalix.teldatro.ui.BackendApp;
import com.dallalix.teldatro.ui.HomeActivity;
import com.dallalix.teldatro.ui.Screens;
import com.dallalix.teldatro.ui.fragment.TicketListNormalFragment;
import com.dallalix.teldatro.ui.fragment.TicketListPosFragment;

import com.dallalix.teldatro.module.video.service.DownloadVideoService;
import com.sun.net.httpserver.HttpServer;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backendstub.DevicePaths;
import backendstub.OfficePaths;
import backendstub.StorePaths;

/**
 * Tickets: function 26 of the grid opens the ticket tracking screen, whose tabs list the
 * cash registers' receipts (POS) and the work orders of the stand-in; one whose shop has a device
 * opens its video detail, one without says so; a receipt's barcode icon shows its goods and payments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class TicketListActivityTest {

    @After
    public void stopBackend() {
        // Runs after every test, whether it passed or failed, so the backend started for that test
        // does not outlive it.
        BackendApp.backend.stop();
    }

    /**
     * Seeds one user, grants module 26 and adds the caller's order as work order WO-1001 of shop
     * 7, then logs in and opens the ticket screen. It returns only once WO-1001 and its shop name
     * are listed and the tap guard has lapsed. Callers pass the order so they can add fields
     * first: with a videoId it opens a detail, and without one it toasts that the shop has no
     * device.
     */
    private static TicketListActivity openTickets(JSONObject order) throws Exception {
        BackendApp.backend.store().addUser("13800000018", "tick123", "Tia");
        // Module 26 matches the function the ticket_track entry opens below; without it the grid
        // would not offer the screen.
        StorePaths.setModules(BackendApp.backend.store(), 26);
        order.put("id", 31);
        order.put("listNum", "WO-1001");
        order.put("depId", "7");
        order.put("depName", "Harbour Store");
        order.put("userName", "Tia");
        order.put("createTime", "2026-12-14 10:15:00");
        // Appended to the backend's work-order list, which the work-order tab loads when the
        // screen opens.
        OfficePaths.data(BackendApp.backend).workOrders.add(order);
        HomeActivity home = Screens.logInToHome("13800000018", "tick123");
        TicketListActivity tickets = (TicketListActivity) Screens.openFunction(home, R.string.ticket_track);
        // the lists start their first load a moment after the screen opens
        assertTrue(Screens.texts(tickets).toString(), Screens.waitFor(() -> {
            // Each poll advances the main looper's clock by 100 ms so the delayed first load gets
            // to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Screens.texts(tickets).contains("WO-1001");
        }));
        assertTrue(Screens.shows(tickets, "Harbour Store"));
        // a tap within 600 ms of the last accepted one (the grid's) is dropped: ToastUtils.isFastClick
        // reads the wall clock, which the looper's idling doesn't move
        Thread.sleep(700);
        return tickets;
    }

    @Test
    public void theReceiptsAndWorkOrdersShowAndOnesWithADeviceOpenTheirVideo() throws Exception {
        // An ordered fastjson object keeps its keys in insertion order.
        JSONObject receipt = new JSONObject(true);
        receipt.put("id", 41);
        receipt.put("ticketId", "R-2001");
        receipt.put("shopName", "Quay Store");
        receipt.put("ticketTimeStr", "2026-12-14 09:40:00");
        // A videoId ties the receipt to a camera, so tapping it opens TicketDetailActivity.
        receipt.put("videoId", 6);
        receipt.put("goods", java.util.Collections.singletonList(new JSONObject().fluentPut("goodsName", "Oat milk").fluentPut("quantity", "2")));
        receipt.put("payments", java.util.Collections.singletonList(new JSONObject().fluentPut("paymentName", "Card").fluentPut("price", "7.80")));
        // The depId is the id the backend gave the new shop, so the store filter below can match
        // this receipt to its shop.
        receipt.put("depId", BackendApp.backend.store().addShop("Quay Store").getString("id"));
        OfficePaths.data(BackendApp.backend).iposTickets.add(receipt);
        JSONObject other = new JSONObject(true).fluentPut("id", 43).fluentPut("ticketId", "R-2009").fluentPut("shopName", "Harbour Store");
        // A second receipt in a second shop, so filtering by either shop has one receipt to show
        // and one to hide.
        OfficePaths.data(BackendApp.backend).iposTickets.add(other.fluentPut("depId", BackendApp.backend.store().addShop("Harbour Store").getString("id")));
        JSONObject order = new JSONObject();
        // Gives the work order a camera too, so its tap also opens a detail rather than the
        // no-device toast.
        order.put("videoId", 5);
        BackendApp.backend.store().enterpriseConfig().fluentPut("traceStartPreTime", -20).fluentPut("traceEndPostTime", 10); // a ticket's video window
        TicketListActivity tickets = openTickets(order);
        // Waits until the configured pre-time of -20 has reached TicketApi's static defaultType,
        // which shows the enterprise config has been read before any tap.
        assertTrue(Screens.waitFor(() -> com.dallalix.teldatro.networkApi.ticket.TicketApi.defaultType == -20));

        // the POS tab lists the cash registers' receipts; one with a camera opens its video
        Screens.click(tickets, "R-2001");
        Intent next = Screens.nextStarted(tickets);
        assertEquals(TicketDetailActivity.class.getName(), next.getComponent().getClassName());
        // For a receipt, the carried TicketModel's ticket number is the seeded ticketId.
        assertEquals("R-2001", ((TicketModel) next.getSerializableExtra("DATA")).getTicketNumber());
        // Lets the 600 ms tap guard lapse before the next tap.
        Thread.sleep(700);

        Screens.click(tickets, "WO-1001");
        next = Screens.nextStarted(tickets);
        assertEquals(TicketDetailActivity.class.getName(), next.getComponent().getClassName());
        TicketModel shown = (TicketModel) next.getSerializableExtra("DATA");
        // For a work order, the ticket number comes from listNum instead.
        assertEquals("WO-1001", shown.getTicketNumber());

        // the filter's store row: a shop tapped in the chooser, then one found in its search, leaves its receipts only
        tickets.findViewById(R.id.ticket_detail_department_layout).performClick();
        Screens.click(Screens.chooser(tickets), "Harbour Store");
        // Only the submit applies the chosen shop; the list does not change on choosing alone.
        tickets.findViewById(R.id.ticket_detail_submit).performClick();
        assertTrue(Screens.waitFor(() -> Screens.texts(tickets).contains("R-2009") && !Screens.texts(tickets).contains("R-2001")));
        tickets.findViewById(R.id.ticket_detail_department_layout).performClick();
        // Types the search term into the chooser's search, then taps the one shop it finds.
        Screens.click(Screens.searchShops(Screens.chooser(tickets), "Quay"), "Quay Store");
        tickets.findViewById(R.id.ticket_detail_submit).performClick();
        assertTrue(Screens.waitFor(() -> Screens.texts(tickets).contains("R-2001") && !Screens.texts(tickets).contains("R-2009")));

        // the receipt's barcode icon opens the receipt with its goods and payment
        Thread.sleep(700);
        // findViewById returns the first matching view, which after the filter belongs to the one
        // listed receipt, R-2001.
        for (Fragment fragment : tickets.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TicketListPosFragment) {
                fragment.getView().findViewById(R.id.item_ticket_image_layout).performClick();
            }
        }
        // Goods and payments load after the dialog opens, so each text is polled on its own.
        for (String text : new String[]{"Oat milk", "Card"}) {
            assertTrue(text, Screens.waitFor(() -> {
                java.util.ArrayList<View> found = new java.util.ArrayList<>();
                // The most recently created dialog, or null if none was shown.
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    // Collects every view in the dialog whose text contains the searched string.
                    dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                }
                return !found.isEmpty();
            }));
        }
    }

    @Test
    public void anOrderOfAShopWithoutDeviceSaysSo() throws Exception {
        // An order with no videoId, so its shop has no device.
        TicketListActivity tickets = openTickets(new JSONObject());
        // Counting toasts first lets toastAfter read only one shown after the tap.
        int toasts = ShadowToast.shownToastCount();

        Screens.click(tickets, "WO-1001");

        assertEquals(tickets.getString(R.string.ticket_no_devices), Screens.toastAfter(toasts));
    }

    @Test
    public void thePosTabsNextPageBringsTheNextReceipts() throws Exception {
        // 25 receipts, R-3001 to R-3025, so one full page leaves 5 for the next.
        for (int i = 1; i <= 25; i++) {
            JSONObject receipt = new JSONObject(true);
            receipt.put("id", 100 + i);
            receipt.put("ticketId", "R-" + (3000 + i));
            receipt.put("shopName", "Quay Store");
            receipt.put("ticketTimeStr", "2026-12-14 09:40:00");
            OfficePaths.data(BackendApp.backend).iposTickets.add(receipt);
        }
        TicketListActivity tickets = openTickets(new JSONObject());
        // The loop keeps the POS fragment's view; the other fragments leave it unchanged.
        View pos = null;
        for (Fragment fragment : tickets.getSupportFragmentManager().getFragments()) {
            pos = fragment instanceof TicketListPosFragment ? fragment.getView() : pos;
        }
        RecyclerView list = (RecyclerView) pos.findViewById(R.id.recycleview);
        // The first page holds 20 receipts.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getItemCount() == 20));

        // the user scrolls to the last receipt and pulls the list further up
        list.scrollToPosition(19);
        // Lets the scroll settle so the list is at its end before the pull.
        Screens.idleFor(300);
        // Pulling up at the end asks the backend for the next page.
        Screens.pullUp(pos.findViewById(R.id.smart_refresh_layout));
        // On failure the message lists every call made to the receipt endpoint.
        assertTrue(BackendApp.backend.store().callsTo("service/getIposList.action").toString(),
                Screens.waitFor(() -> list.getAdapter().getItemCount() == 25));
        list.scrollToPosition(24);
        assertTrue(Screens.shows(tickets, "R-3025"));
    }

    @Test
    public void aReceiptsClipDownloadedInItsDetailShowsInTheDownloads() throws Exception {
        // the camera's recording the clip is cut from, served by a media server
        HttpServer media = mediaServer();
        JSONObject recording = new JSONObject(true);
        recording.put("startTime", "2026-12-14 09:00:00");
        recording.put("endTime", "2026-12-14 10:00:00");
        // The recording's URL points at the local media server's port, so the clip is fetched from
        // it.
        recording.put("url", "http://127.0.0.1:" + media.getAddress().getPort() + "/6/0900.flv");
        // Recordings are keyed by device "6", which matches the receipt's videoId.
        DevicePaths.addRecording(BackendApp.backend.store(), "6", recording);
        JSONObject receipt = new JSONObject(true);
        receipt.put("id", 42);
        receipt.put("ticketId", "R-2002");
        receipt.put("shopName", "Quay Store");
        // Shop 8 is reused by the receipts and work orders seeded later, so the date reload has
        // shop-8 rows to match.
        receipt.put("depId", "8");
        receipt.put("ticketTimeStr", "2026-12-14 09:40:00");
        receipt.put("videoId", 6);
        OfficePaths.data(BackendApp.backend).iposTickets.add(receipt);
        TicketListActivity tickets = openTickets(new JSONObject());
        Screens.click(tickets, "R-2002");
        // The started intent is only recorded, so the detail is built from it here.
        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, Screens.nextStarted(tickets)).setup().get();

        // the detail's receipt list offers the clip: it is fetched, kept and listed as downloaded
        String download = detail.getString(R.string.pic_center_manage_download);
        assertTrue(Screens.texts(detail).toString(), Screens.waitFor(() -> {
            Screens.idleFor(100);
            return Screens.texts(detail).contains(download);
        }));
        Screens.click(detail, download);
        // Started services are not run by themselves under Robolectric; this runs the download
        // service the tap started.
        Screens.runStartedService(DownloadVideoService.class);
        String downloaded = detail.getString(R.string.ticket_download_finished);
        assertTrue(Screens.texts(detail).toString(), Screens.waitFor(() -> {
            Screens.idleFor(100);
            return Screens.texts(detail).contains(downloaded);
        }));
        // The clip has been kept by now, so the downloads list below must show it without the
        // server.
        media.stop(0);
        Screens.click(detail, downloaded);
        TicketDownloadListActivity downloads = Robolectric.buildActivity(TicketDownloadListActivity.class, Screens.nextStarted(detail)).setup().get();
        assertTrue(Screens.texts(downloads).toString(), Screens.waitFor(() -> {
            Screens.idleFor(100);
            return Screens.texts(downloads).contains("R-2002");
        }));

        // a date picked in the detail reloads its receipts for that day: today's, not another of the 14th
        for (String[] seed : new String[][]{{"44", "R-2003", java.time.LocalDate.now().toString()}, {"45", "R-2004", "2026-12-14"}}) {
            OfficePaths.data(BackendApp.backend).iposTickets.add(new JSONObject(true).fluentPut("id", Integer.valueOf(seed[0])).fluentPut("ticketId", seed[1])
                    .fluentPut("shopName", "Quay Store").fluentPut("depId", "8").fluentPut("ticketTimeStr", seed[2] + " 08:20:00"));
        }
        // and its work orders of that day and its shop: not another day's, nor another shop's
        for (String[] seed : new String[][]{{"32", "WO-2003", "8", java.time.LocalDate.now().toString()}, {"33", "WO-2004", "8", "2026-12-14"},
                {"34", "WO-2005", "9", java.time.LocalDate.now().toString()}}) {
            OfficePaths.data(BackendApp.backend).workOrders.add(new JSONObject(true).fluentPut("id", Integer.valueOf(seed[0])).fluentPut("listNum", seed[1])
                    .fluentPut("depId", seed[2]).fluentPut("depName", "Quay Store").fluentPut("createTime", seed[3] + " 08:30:00"));
        }
        // Counts earlier receipt calls so the check below skips them and looks only at calls made
        // after the date is picked.
        int loads = BackendApp.backend.store().callsTo("service/getIposList.action").size();
        Thread.sleep(700);
        detail.findViewById(R.id.ticket_detail_date).performClick();
        // Accepts the picker's preselected date.
        Screens.clickInDialog("OK");
        String day = ((TextView) detail.findViewById(R.id.ticket_detail_date)).getText().toString();
        // The reload must send the date the field now shows as the call's endTime.
        assertTrue(Screens.waitFor(() -> BackendApp.backend.store().callsTo("service/getIposList.action").stream().skip(loads).anyMatch(c -> day.equals(c.get("endTime")))));
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            String numbers = listedNumbers(detail, TicketListPosFragment.class);
            return numbers.contains("R-2003") && !numbers.contains("R-2004");
        }));
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            String numbers = listedNumbers(detail, TicketListNormalFragment.class);
            // WO-2005 is today's order but in shop 9, so leaving it out shows the shop filter
            // still holds.
            return numbers.contains("WO-2003") && !numbers.contains("WO-2004") && !numbers.contains("WO-2005");
        }));
    }

    @Test
    public void aClipThatCannotBeWrittenToTheVideosFolderFailsItsDownload() throws Exception {
        HttpServer media = mediaServer();
        DevicePaths.addRecording(BackendApp.backend.store(), "6", new JSONObject(true).fluentPut("startTime", "2026-12-14 09:00:00")
                .fluentPut("endTime", "2026-12-14 10:00:00").fluentPut("url", "http://127.0.0.1:" + media.getAddress().getPort() + "/6/0900.flv"));
        OfficePaths.data(BackendApp.backend).iposTickets.add(new JSONObject(true).fluentPut("id", 48).fluentPut("ticketId", "R-2012")
                .fluentPut("shopName", "Quay Store").fluentPut("depId", "8").fluentPut("ticketTimeStr", "2026-12-14 09:40:00").fluentPut("videoId", 6));
        // the app's videos folder can't be made (a file has its name), so the clip's copy can't be written
        java.io.File videos = new java.io.File(com.dallalix.teldatro.session.AppConstants.StoragePaths.VIDEO_DIR);
        // Empties the folder first, since a folder with files in it cannot be deleted.
        for (java.io.File kept : videos.exists() ? videos.listFiles() : new java.io.File[0]) {
            kept.delete();
        }
        videos.delete();
        videos.getParentFile().mkdirs();
        // A plain file now takes the folder's name, so the folder cannot be made and the clip's
        // copy cannot be written.
        assertTrue(videos.createNewFile());
        try {
            TicketListActivity tickets = openTickets(new JSONObject());
            Screens.click(tickets, "R-2012");
            TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, Screens.nextStarted(tickets)).setup().get();
            String download = detail.getString(R.string.pic_center_manage_download);
            assertTrue(Screens.waitFor(() -> {
                Screens.idleFor(100);
                return Screens.texts(detail).contains(download);
            }));
            Screens.click(detail, download);
            // Counted after the tap but before the service runs, so only the failure toast is
            // read.
            int toasts = ShadowToast.shownToastCount();
            Screens.runStartedService(DownloadVideoService.class);

            assertEquals(detail.getString(R.string.download_fail), Screens.toastAfter(toasts));
        } finally {
            // Removes the blocking file so later tests can make the videos folder again.
            videos.delete();
            media.stop(0);
        }
    }

    @Test
    public void aReceiptWithoutATimeOpensItsDetailWhereAnotherReceiptPlays() throws Exception {
        // A receipt with no ticketTimeStr, so there is no time to cut a clip around.
        OfficePaths.data(BackendApp.backend).iposTickets.add(new JSONObject(true).fluentPut("id", 46).fluentPut("ticketId", "R-2010")
                .fluentPut("shopName", "Quay Store").fluentPut("depId", "8").fluentPut("videoId", 6));
        // A second receipt of the same shop with today's time, which can play.
        OfficePaths.data(BackendApp.backend).iposTickets.add(new JSONObject(true).fluentPut("id", 47).fluentPut("ticketId", "R-2011")
                .fluentPut("shopName", "Quay Store").fluentPut("depId", "8").fluentPut("videoId", 6)
                .fluentPut("ticketTimeStr", java.time.LocalDate.now() + " 08:20:00"));
        TicketListActivity tickets = openTickets(new JSONObject());
        Screens.click(tickets, "R-2010");
        TicketDetailActivity detail = Robolectric.buildActivity(TicketDetailActivity.class, Screens.nextStarted(tickets)).setup().get();

        // with no time there is nothing to play yet; another receipt of its list plays when tapped
        assertTrue(Screens.waitFor(() -> {
            Screens.idleFor(100);
            return listedNumbers(detail, TicketListPosFragment.class).contains("R-2011");
        }));
        RecyclerView rows = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            rows = fragment instanceof TicketListPosFragment ? (RecyclerView) fragment.getView().findViewById(R.id.recycleview) : rows;
        }
        // Scrolls to the last row so R-2011's row is bound before it is tapped.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Screens.idleFor(300);
        // Lets the tap guard lapse since the last accepted tap.
        Thread.sleep(700);
        Screens.click(detail, "R-2011");
        // The video fragment is added only once a playable receipt is tapped.
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.ticket_detail_video) != null);
    }

    /** A media server, started, that serves 4096 bytes of recording at any path. */
    private static HttpServer mediaServer() throws Exception {
        // Port 0 lets the system pick a free port; the URL reads it back through getAddress.
        HttpServer media = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        media.createContext("/", exchange -> {
            // The declared length matches the 4096 bytes written next, so the response is
            // complete.
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 4096);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.close();
        });
        media.start();
        return media;
    }

    /** The ticket numbers the detail's list of that kind (receipts or work orders) holds. */
    private static String listedNumbers(TicketDetailActivity detail, Class<? extends Fragment> list) {
        // The loop keeps the view of the one fragment of the asked class.
        RecyclerView rows = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            rows = list.isInstance(fragment) ? (RecyclerView) fragment.getView().findViewById(R.id.recycleview) : rows;
        }
        com.dallalix.teldatro.ui.adapter.TicketListAdapter listed = (com.dallalix.teldatro.ui.adapter.TicketListAdapter) rows.getAdapter();
        // Returns the numbers as a list string such as "[R-2003, R-2011]"; callers test it with
        // contains.
        return listed.getList().stream().map(TicketModel::getTicketNumber).collect(java.util.stream.Collectors.toList()).toString();
    }
}
