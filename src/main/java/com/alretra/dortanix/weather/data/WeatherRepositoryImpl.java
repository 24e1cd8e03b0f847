/*
 * Weather repository that runs LoadWeather on the network pool and reports the outcome to
 * java.util.Observable observers on the main thread. Success passes the loaded weather object
 * itself, failure passes a DataEvent of type 2, so observers must check the argument's class.
 */
package com.alretra.dortanix.weather.data;

import android.content.Context;

import com.android.launcher3.Utilities;
import com.alretra.dortanix.weather.LoadWeather;
import com.alretra.dortanix.weather.LoadingCallback;
import com.alretra.dortanix.weather.model.ItemCity;
import com.alretra.dortanix.weather.model.ItemWeather;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class WeatherRepositoryImpl extends Observable implements WeatherRepository {
    private Context mContext;
    private IExecutor mExecutor;

    @Inject
    public WeatherRepositoryImpl(Context context, IExecutor executor) {
        mContext = context;
        mExecutor = executor;
    }

    @Override
    public ItemWeather getWeather() {
        // Reads stored weather only; it does not start a load.
        return Utilities.getDataWeather(mContext);
    }

    @Override
    public void loadWeather(ItemCity city) {
        mExecutor.getNetworkIO().execute(()->{
            LoadWeather.loadWeather(mContext, city, new LoadingCallback() {
                @Override
                public void onLoadSuccess(Object object) {
                    notifyObserver(object);
                }

                @Override
                public void onLoadFail() {
                    // event type 2 signals a failed weather load
                    notifyObserver(DataEvent.Builder.create()
                            .setType(2));
                }
            });
        });
    }

    @Override
    public void registerWeatherObserver(Observer observer) {
        addObserver(observer);
    }

    @Override
    public void unRegisterWeatherObserver(Observer observer) {
        deleteObserver(observer);
    }

    /**
     * setChanged is required because notifyObservers does nothing unless the changed flag is set;
     * notifyObservers clears it again, so every event needs its own call.
     */
    final void notifyObserver(Object data){
        mExecutor.getMainThread().execute(() -> {
            setChanged();
            notifyObservers(data);
        });
    }
}
