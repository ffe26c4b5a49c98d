/*
 * Game entry activity that supplies HYSDKImpl's shared instance as the SDK implementation and
 * forwards exit requests to it.
 */
package com.soldaren.huiyao;

import com.soldaren.sdk.BaseActivity;
import com.soldaren.sdk.MoleSDKApi;

public class MainActivity extends BaseActivity
{
	@Override
	public MoleSDKApi GetImplInst(){
		// Fills _impl_inst only when the base class has none, so later calls reuse it.
		if(super.GetImplInst()==null)
			_impl_inst = HYSDKImpl.GetInst();
		return _impl_inst;
	}
	
	public void OnExitGame(String data){
		HYSDKImpl.GetInst().OnExitGame(data);
	}
}
