/*
 * Loads local config, obtains a FirebaseApp and passes it to AppConfig.init.
 */
package ads3;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import android.content.Context;

public abstract class AppConfigInitializer {

    public static void initAppConfig(Context context, FirebaseOptions callback){
        // init config
        com.norravo.common.ads.adapter.config.local.LocalConfigUtilsKt.loadLocalConfig(context, null);



        // Uses the options from the app's resources; the passed FirebaseOptions are used only when
        // this returns null.
        FirebaseApp firebaseOptions = FirebaseApp.initializeApp(context);
        if(firebaseOptions == null){
            firebaseOptions = FirebaseApp.initializeApp(context,callback);
        }


        AppConfig.getInstance().init(firebaseOptions);

    }
}
