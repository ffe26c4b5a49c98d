// Stand-in for the Facebook SDK's Graph "me" request: answers, on the main thread, the fields asked
// for (name, ids_for_business) from the signed-in user.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
	private AccessToken accessToken;
	private GraphJSONObjectCallback callback;
	private Bundle parameters = new Bundle();

	public interface GraphJSONObjectCallback {
		void onCompleted(JSONObject object, GraphResponse response);
	}

	public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
		GraphRequest request = new GraphRequest();
		request.accessToken = accessToken;
		request.callback = callback;
		return request;
	}

	public void setParameters(Bundle parameters) {
		this.parameters = parameters;
	}

	/**
	 * Unlike the Facebook SDK, which sends this request to the Graph API, nothing leaves the
	 * device, and any other requested field is silently left out.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				JSONObject me = new JSONObject();
				try {
					for (String field : parameters.getString("fields", "").split(",")) {
						if (field.equals("name")) {
							me.put(field, accessToken.name);
						} else if (field.equals("ids_for_business")) {
							JSONObject id = new JSONObject().put("id", accessToken.getUserId())
									.put("app", new JSONObject().put("category", "Games"));
							me.put(field, new JSONObject().put("data", new JSONArray().put(id)));
						}
					}
				} catch (JSONException e) {
					throw new FacebookException(e.toString());
				}
				callback.onCompleted(me, new GraphResponse());
			}
		});
	}
}
