/*
 * The base of the WT order tasks: Android's AsyncTask runs doInBackground off the main thread and
 * hands its result to onPostExecute on it.
 */
package com.wt.sdk.net;

import android.os.AsyncTask;

public abstract class AsyncTaskEx<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
