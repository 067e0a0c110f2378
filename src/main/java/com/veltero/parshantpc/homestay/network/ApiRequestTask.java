/*
 * Runs one HTTP call on an AsyncTask that starts as soon as it is constructed. The constructor
 * picks the mode: a null params map means GET, any map means a form-encoded POST. doInBackground
 * builds the URL, sends the request with 20-second timeouts, and stores body, status code and
 * success flag in fields instead of returning them. onPostExecute then runs on the UI thread,
 * reads those fields, and calls exactly one ApiCallback method: onResponse for a successful call
 * with a body, or onResponseWithCount with the status code otherwise.
 */
package com.veltero.parshantpc.homestay.network;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.veltero.parshantpc.homestay.R;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ApiRequestTask extends AsyncTask<Void, Void, String> {

    private Activity activity;
    private String url;
    private int requestCode;
    private ApiCallback callback;
    private Map<String, String> params;
    private boolean isGetRequest; //for get request just send url to url string
    /**
     * Written by doInBackground on the worker thread and read by onPostExecute on the UI thread.
     * They carry the result because doInBackground returns null on every path.
     */
    private String responseBody;
    private int statusCode;
    /**
     * Selects the third branch of doInBackground, which keeps only the status code as the body.
     * The constructor sets it to false.
     */
    private boolean isRawBody;
    /**
     * When true, buildUrl returns url unchanged instead of adding the base URL prefix.
     */
    private boolean useRawUrl;
    private boolean successful;

    public ApiRequestTask(Activity activity, String url, int requestCode, Map<String,String> params, ApiCallback callback) {
        this.url = url;
        this.callback = callback;
        this.activity = activity;
        this.requestCode = requestCode;
        this.params = params;
        this.isRawBody = false;  //true when wants to hit api w/o pass params
        // A null map selects GET. Any map, even an empty one, selects a POST whose form holds that
        // map's entries.
        if (params != null) {
            isGetRequest = false;
        } else {
            isGetRequest = true;
        }

        // Starting the task here means creating an instance sends the request. AsyncTask allows
        // one execution per instance, so a new object is needed for each call.
        execute();
    }

    /**
     * Prefixes the basic_url string resource when an activity is present. For example, input
     * "login" becomes basic_url followed by "login". If useRawUrl is set, the input is used as is.
     * With no activity and no raw flag, the result is an empty string.
     */
    private String buildUrl(String input) {
        if (activity != null && !useRawUrl) {
            return activity.getString(R.string.basic_url) + input;
        } else if (useRawUrl) {
            return input;
        } else {
            return "";
        }
    }

    @Override
    protected String doInBackground(Void... params) {

        Log.e("HomestayNetwork", "Api Url :" + buildUrl(url));

        // client with 20 second timeouts
        OkHttpClient client =
                new OkHttpClient().newBuilder()
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .writeTimeout(20L, TimeUnit.SECONDS)
                .build();

        // Three request shapes follow: plain GET, form POST, and a GET that keeps only the status
        // code. Each one fills the same three result fields.
        Request request;
        if (isGetRequest) {
            request = new Request.Builder()
                    .url(buildUrl(url))
                    .build();

            try {
                Response response = client.newCall(request).execute();

                // Reading the body as a string consumes it. If anything throws, the catch below
                // resets the fields, so onPostExecute reports failure with a count of 0.
                responseBody = response.body().string();
                statusCode = response.code();
                successful = response.isSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
                responseBody = null;
                statusCode = 0;
                successful = false;
            }

            // Returning here stops the GET path before the POST code below.
            return null;
        }

        if (!isRawBody) {

            FormBody.Builder formBuilder;

            formBuilder = new FormBody.Builder();

            // params cannot be null here, because isGetRequest is false only when a map was passed
            // in.
            for (Map.Entry<String, String> entry : this.params.entrySet()) {
                Log.e("HomestayNetwork", " Api Params :  " + entry.getKey());
                // Entries with a null key or value are left out of the form instead of being sent.
                if (entry.getKey() != null && entry.getValue() != null) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }


            FormBody formBody = formBuilder.build();

            request = new Request.Builder()
                    .url(buildUrl(url))
                    .post(formBody)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                responseBody = response.body().string();
                statusCode = response.code();
                successful = response.isSuccessful();

            } catch (IOException e) {
                e.printStackTrace();
                responseBody = null;
                statusCode = 0;
                successful = false;
            }

        } else {
            request = new Request.Builder()
                    .url(buildUrl(url))
                    .get()
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // This branch never reads the body. The status code is stored as text, so 404
                // becomes "404".
                responseBody = response.code() + "";
                statusCode = response.code();
                successful = response.isSuccessful();

            } catch (IOException e) {
                e.printStackTrace();
                responseBody = null;
                statusCode = 0;
                successful = false;
            }
        }

        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);

        Log.e("HomestayNetwork ", "Api Response :  " + responseBody);
        if (callback != null) {
            // Only a non-null body with a 2xx status reaches onResponse. For example, a 500 with a
            // body, or a network error, goes to onResponseWithCount with code 500 or 0, and the
            // body may be null.
            if (responseBody != null && successful )
                callback.onResponse(responseBody, requestCode);
            else
                callback.onResponseWithCount(responseBody, requestCode, statusCode);
        }

    }

}
