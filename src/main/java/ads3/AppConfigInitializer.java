package ads3;

import Af.f_2;
import Af.n_2;

import android.content.Context;

public abstract class AppConfigInitializer {

    public static void initAppConfig(Context context, n_2 callback){
        // init config



        f_2 firebaseOptions = f_2.q(context);
        // The second lookup takes the callback. init accepts a still-null result and leaves remote
        // values unset.
        if(firebaseOptions == null){
            firebaseOptions = f_2.r(context,callback);
        }


        AppConfig.getInstance().init(firebaseOptions);

    }
}
