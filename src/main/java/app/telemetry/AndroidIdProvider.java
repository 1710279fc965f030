/*
 * Reads the secure ANDROID_ID setting through the stored context's content resolver and passes
 * "android_id" to the IdProvider base; any exception is swallowed and null is returned.
 */
package app.telemetry;

import android.content.Context;
import android.provider.Settings;

public class AndroidIdProvider extends IdProvider {
    private Context context;
    public AndroidIdProvider(Context context)
    {   
        super("android_id");
    	this.context=context;
    }
	@Override
	public String readAndroidId() {
		String id=null;
		try{
			id= Settings.Secure.getString(
							   	context.getContentResolver(),
							   	Settings.Secure.ANDROID_ID);
		}catch(Exception e){}
		return id;
	}
}
