/*
 * Hears a WT server task's progress and its reply.
 */
package com.wt.sdk.net;

public interface OnTaskStatusListener<Result> {

	public void onPreExecute();

	public void onProgressUpdate(Void... values);

	public void onPostExecute(Result result);
}
