package history;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The calculator's history store (the History table of HistoryDao). One instance per process,
 * built on the application context.
 */
public abstract class CalculatorDatabase extends RoomDatabase {
    private static final String DB_NAME = "calculator_history.db";
    private static volatile CalculatorDatabase sInstance;

    public abstract HistoryDao historyDao();

    public static CalculatorDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CalculatorDatabase.class) {
                if (sInstance == null) {
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), CalculatorDatabase.class, DB_NAME)
                            .build();
                }
            }
        }
        return sInstance;
    }
}
