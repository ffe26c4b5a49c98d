/*
 * Implemented by HYSDKImpl; Init must be called before the other methods.
 */
package com.soldaren.sdk;

/** The SDK calls that the game makes through its activity. */
public interface MoleSDKApi
{
	void Init(BaseActivity activity);

	void Login(String data);

	void Logout(String data);

	void Pay(String data);
}
