/*
 * Robolectric tests that drive the chalderfatiguescale activity through its views and check the
 * header rules, the date formatting, the answer colours, clearing, and submission. Each test gets
 * a freshly created activity. Tests that submit start a local HttpServer at the server_url
 * address; it records the posted body in received, and tearDown stops it. Submission finishes on a
 * background thread, so awaitToast polls the main looper until the worker's toast appears.
 */
package com.lantator.chalderfatiguescale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class chalderfatiguescaleTest {

    private chalderfatiguescale activity;
    private HttpServer server;
    /**
     * This is atomic because the server's handler thread writes it and the test thread reads it.
     * It stays null while no request arrives, which refusedFormReachesNoServer depends on.
     */
    private final AtomicReference<String> received = new AtomicReference<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(chalderfatiguescale.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
    }

    /**
     * Resolves ids from their names so loops can build names such as "sbanswerQ3". The unchecked
     * cast takes whatever view type the caller assigns to.
     */
    private <T> T view(String name) {
        return (T) activity.findViewById(
                activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    private EditText field(int id) {
        return (EditText) activity.findViewById(id);
    }

    /** Fills the header validly (Visit # last, so Submit is enabled) and answers question n with option n % 4. */
    private void fillForm(int skippedQuestion) {
        field(R.id.etScreen).setText("101");
        field(R.id.etInitial).setText("ABC");
        field(R.id.etDate).setText("06152020");
        field(R.id.etVisit).setText("1");
        for (int n = 1; n <= 11; n++) {
            // Question n clicks option n % 4 + 1. For example, n = 5 gives rbn2q5, posted as
            // answer5=1. Passing 0 answers every question, and any other value from 1 to 11 leaves
            // that question unanswered.
            if (n != skippedQuestion) ((RadioButton) view("rbn" + (n % 4 + 1) + "q" + n)).performClick();
        }
    }

    /** Serves the server_url setting's address, recording the request body and replying from it. */
    private void startServer() throws Exception {
        // The host, port 8085 and path /submit must match the server_url resource. A backlog of 0
        // lets the system choose its default.
        server = HttpServer.create(new InetSocketAddress("localhost", 8085), 0);
        server.createContext("/submit", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                received.set(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // The reply is built from the body's length so the test can compare the toast with
            // what was received.
            byte[] reply = ("stored " + received.get().length() + " bytes").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    private String awaitToast() throws InterruptedException {
        // This waits at most about 10 seconds (1000 × 10 ms). Idling the main looper lets the
        // worker's onPostExecute run and show its toast. The method returns null if no toast ever
        // appears.
        for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private Button submit() {
        return (Button) activity.findViewById(R.id.btnSubmit);
    }

    @Test
    public void startsWithWholeFormAndActionBar() {
        assertEquals("Chalder Fatigue Scale", activity.getSupportActionBar().getTitle().toString());
        assertFalse(submit().isEnabled());
        for (int n = 1; n <= 11; n++) {
            RadioGroup group = view("sbanswerQ" + n);
            assertEquals(4, group.getChildCount());
            // Each group's options are expected to carry the tags "0" to "3" in order, and each
            // answer field starts at "-2" before any submit.
            for (int k = 0; k < 4; k++) assertEquals(String.valueOf(k), group.getChildAt(k).getTag());
            assertEquals("-2", ((EditText) view("tvanswer" + n)).getText().toString());
        }
    }

    @Test
    public void dateDigitsBecomeMonthDayYear() {
        EditText date = field(R.id.etDate);
        date.setText("12");
        assertEquals("12/DD/YYYY", date.getText().toString());
        // The expected results show the formatting clamps as well as inserts slashes: month 13
        // becomes 12 and the year 2019 becomes 2020.
        date.setText("13312019");
        assertEquals("12/31/2020", date.getText().toString());
        // Day 30 in February becomes 29, and the year 2021 is expected as 2020.
        date.setText("02302021");
        assertEquals("02/29/2020", date.getText().toString());
        // Non-digit characters are dropped before the slashes are inserted.
        date.setText("06.15.2020");
        assertEquals("06/15/2020", date.getText().toString());
    }

    @Test
    public void headerFieldsDecideSubmit() {
        field(R.id.etScreen).setText("123");
        // Submit is expected to follow the validity of the header field edited last. A valid
        // screen number enables it even while the other fields are empty, and an invalid one
        // disables it again.
        assertTrue(submit().isEnabled());
        field(R.id.etScreen).setText("12");
        assertFalse(submit().isEnabled());

        EditText initial = field(R.id.etInitial);
        initial.setText("AB");
        assertEquals("Please enter 3 letter alphabets", initial.getError().toString());
        initial.setText("ABCD");
        // A fourth letter is expected to be cut off, leaving three.
        assertEquals("ABC", initial.getText().toString());

        field(R.id.etVisit).setText("1");
        assertTrue(submit().isEnabled());
    }

    @Test
    public void questionOneMarksChosenOptionRed() {
        ((RadioButton) view("rbn2q1")).performClick();
        assertEquals(Color.RED, ((RadioButton) view("rbn2q1")).getCurrentTextColor());
        for (String other : new String[] {"rbn1q1", "rbn3q1", "rbn4q1"}) {
            assertEquals(Color.GRAY, ((RadioButton) view(other)).getCurrentTextColor());
        }
    }

    @Test
    public void clearEmptiesTheForm() {
        fillForm(5);
        submit().performClick(); // refused, but copies the chosen answers into the answer fields
        // Question 1 was answered with option 1 % 4 + 1 = 2, whose tag is "1".
        assertEquals("1", ((EditText) view("tvanswer1")).getText().toString());

        activity.findViewById(R.id.btnClear).performClick();
        assertEquals("", field(R.id.etScreen).getText().toString());
        assertEquals("", field(R.id.etInitial).getText().toString());
        assertEquals("", field(R.id.etVisit).getText().toString());
        for (int n = 1; n <= 11; n++) {
            // -1 is the RadioGroup value for no checked button.
            assertEquals(-1, ((RadioGroup) view("sbanswerQ" + n)).getCheckedRadioButtonId());
            assertEquals("-2", ((EditText) view("tvanswer" + n)).getText().toString());
        }
    }

    @Test
    public void submitSendsFormAndShowsReply() throws Exception {
        startServer();
        fillForm(0);
        assertTrue(submit().isEnabled());
        submit().performClick();

        String reply = awaitToast();
        // The fields arrive in FIELDS order, the date is slash-formatted and then URL-encoded, and
        // answerN equals n % 4, the tag of the option that fillForm clicked.
        assertEquals("screen=101&initial=ABC&date=06%2F15%2F2020&visit=1&answer1=1&answer2=2&answer3=3"
                + "&answer4=0&answer5=1&answer6=2&answer7=3&answer8=0&answer9=1&answer10=2&answer11=3",
                received.get());
        assertEquals("stored " + received.get().length() + " bytes", reply);
    }

    @Test
    public void refusedFormReachesNoServer() throws Exception {
        startServer();
        fillForm(5);
        field(R.id.etInitial).setText("AB");
        // Clearing the error here proves that the refused submit sets it again.
        field(R.id.etInitial).setError(null);
        submit().performClick();

        // This is read without waiting because the refusal toast is expected to appear at once,
        // without any background work.
        assertEquals("Please answer all question or correct errors", ShadowToast.getTextOfLatestToast());
        assertEquals("Please enter 3 letter alphabets", field(R.id.etInitial).getError().toString());

        fillForm(0);
        field(R.id.etScreen).setText("1234");
        submit().performClick();
        assertEquals("Please enter a 3 digit number", field(R.id.etScreen).getError().toString());
        field(R.id.etScreen).setText("101");
        field(R.id.etDate).setText("0615");
        submit().performClick();
        assertEquals("Please enter MM/DD/YYYY format", field(R.id.etDate).getError().toString());
        // The pause gives any stray background post time to reach the server before the test
        // checks that nothing arrived.
        Thread.sleep(200);
        assertNull(received.get());
    }

    @Test
    public void serverDownEndsInMessage() throws Exception {
        // No server is started, so nothing listens on 8085, the connection fails, and the worker
        // returns its error message.
        fillForm(0);
        submit().performClick();

        String message = awaitToast();
        assertNotNull(message);
        assertTrue(message, message.startsWith("Could not send the form"));
        // A failed send is expected to leave the activity open.
        assertFalse(activity.isFinishing());
    }
}
