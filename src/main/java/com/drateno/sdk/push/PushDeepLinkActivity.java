/*
 * An activity that acts on a push click's extras and closes at once. onCreate hands the launching
 * intent to handleIntent, logs whether the app's application context exists, then finishes.
 * handleIntent takes the first key present, in the order market, web, webinapp: market opens a
 * store page for a package, web opens the URL in an outside viewer, webinapp opens it in an in-app
 * web activity.
 */
package com.drateno.sdk.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.sdk.kit.YLog;

public class PushDeepLinkActivity extends Activity {
	
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if(intent != null) 
		{
			handleIntent(this, intent);
		}
		
		// A null context is logged as the app not being open; both branches only log and change
		// nothing else.
		Context applicationContext = Yodo1OPSBuilder.getInstance().getApplicationContext();
		if(applicationContext == null)
		{
			YLog.i("ChannelAdapterHW", "没有开启应用");
		}
		else 
		{
			YLog.i("ChannelAdapterHW", "已经打开应用");
		}
		
		// Finishes in every case, including no intent or no matching key.
		this.finish();
    }
    
    private void handleIntent(Activity activity, Intent intent){
		String intentString = intent.toString();
		YLog.d("ChannelAdapterHW", intentString);
		Bundle bundle = intent.getExtras();
		if(bundle == null)
		{
			return;
		}
		// Only the first matching key is used; a bundle holding both market and web opens only the
		// store page.
		if(bundle.containsKey("market"))
		{
			String marketUrl = bundle.getString("market");
			openApplicationMarket(marketUrl);
			YLog.i("ChannelAdapterHW", "yodo1game://drateno.com:market " + marketUrl);
		}
		else if (bundle.containsKey("web"))
		{
			try {
				String url = bundle.getString("web");
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	i.setData(Uri.parse(url));
		    	startActivity(i);
				YLog.i("ChannelAdapterHW", "yodo1game://drateno.com:web " + url);
		    } catch(Exception e) {
		    	YLog.d("ChannelAdapterHW", e);
		    }
		}
		else if (bundle.containsKey("webinapp"))
		{
			String url = bundle.getString("webinapp");
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setComponent(new ComponentName(activity, "com.drateno.android.sdk.view.Yodo1WebActivity"));
			// The in-app web activity reads the address from the "url" extra.
			i.putExtra("url", url);
			YLog.i("ChannelAdapterHW", "yodo1game://drateno.com:webinapp " + url);
	    	startActivity(i);
		}
	}
    
    private void openApplicationMarket(String marketPackageName) {
        try {
            String str = "market://details?id=" + marketPackageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            YLog.d("ChannelAdapterHW", e);
        }
    }
}
