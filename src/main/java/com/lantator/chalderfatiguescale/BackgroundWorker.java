/*
 * Posts a completed form to the address in the server_url string resource off the main thread,
 * then shows whatever text comes back as a long toast. doInBackground pairs each FIELDS name with
 * the parameter one position later, sends the URL-encoded body, and returns the server's reply or
 * an error message. onPostExecute then runs on the main thread with that string. The context given
 * to the constructor is used both to look up the resource and to show the toast.
 */
package com.lantator.chalderfatiguescale;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a completed form to the study's server, whose address is the server_url setting, and
 * shows the server's reply to the person.
 */
public class BackgroundWorker extends AsyncTask<String, Void, String> {

    Context context;

    // The form's fields in the order that chalderfatiguescale.onSubmit passes them, after the method.
    private static final String[] FIELDS = {"screen", "initial", "date", "visit", "answer1", "answer2",
            "answer3", "answer4", "answer5", "answer6", "answer7", "answer8", "answer9", "answer10", "answer11"};

    BackgroundWorker(Context ctx) {
        context = ctx;
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] selects the action; only "submit" sends anything, and any other value returns
        // null to onPostExecute.
        String type = params[0];
        String submit_url = context.getString(R.string.server_url);
        if (type.equals("submit")) {
            try {
                StringBuilder post_data = new StringBuilder();
                // params must hold at least 16 values, because FIELDS has 15 names read from
                // params[1] to params[15]; a shorter array throws ArrayIndexOutOfBoundsException,
                // which the IOException handler does not catch.
                for (int i = 0; i < FIELDS.length; i++) {
                    if (i > 0) post_data.append("&");
                    // For example, a date of 06/15/2020 is encoded as 06%2F15%2F2020, which is the
                    // value the tests expect.
                    post_data.append(URLEncoder.encode(FIELDS[i], "UTF-8")).append("=")
                            .append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
                URL url = new URL(submit_url);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.write(post_data.toString());
                // Closing the writer completes the request body before getInputStream asks for the
                // response.
                bufferedWriter.close();

                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine drops line endings, so the lines of a multi-line reply are joined
                    // with no separator.
                    result.append(line);
                }
                bufferedReader.close();
                httpURLConnection.disconnect();
                return result.toString();
            } catch (IOException e) {
                // A failed connection, a malformed URL or an HTTP error status raised by
                // getInputStream all become this text, so the person sees a toast instead of the
                // app failing.
                return "Could not send the form: " + e.getMessage();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        Toast.makeText(context, result, Toast.LENGTH_LONG).show();
    }
}
