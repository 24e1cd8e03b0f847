package com.norravo.ralvetra.icon_studio.data;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.norravo.ralvetra.icon_studio.model.IconModel;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room data-access implementation for the icon_studio table. Each method suspends through its
 * Continuation and does its SQL inside the Callable handed to CoroutinesRoom.execute.
 */
public final class IconDao_Impl implements IconDao {
  private final RoomDatabase __db;

  private final EntityDeletionOrUpdateAdapter<IconModel> __deletionAdapterOfIconModel;

  /**
   * Enum columns hold the constant's name as text. Each enumToString/stringToEnum pair must spell
   * every constant the same way, because text that matches no case throws
   * IllegalArgumentException. Renaming a constant leaves rows saved under the old name unreadable.
   */
  private String __AmbientType_enumToString(@NonNull final IconModel.AmbientType _value) {
    switch (_value) {
      case RADIO: return "RADIO";
      case LINEAR: return "LINEAR";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private IconModel.AmbientType __AmbientType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "RADIO": return IconModel.AmbientType.RADIO;
      case "LINEAR": return IconModel.AmbientType.LINEAR;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private String __ColorType_enumToString(@NonNull final IconModel.ColorType _value) {
    switch (_value) {
      case APP_COLOR: return "APP_COLOR";
      case FIXED_COLOR: return "FIXED_COLOR";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private IconModel.ColorType __ColorType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "APP_COLOR": return IconModel.ColorType.APP_COLOR;
      case "FIXED_COLOR": return IconModel.ColorType.FIXED_COLOR;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private String __Shape_enumToString(@NonNull final IconModel.Shape _value) {
    switch (_value) {
      case IOS: return "IOS";
      case SAMSUNG: return "SAMSUNG";
      case OVAL: return "OVAL";
      case ROUND_SQUARE: return "ROUND_SQUARE";
      case SQUARE: return "SQUARE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private IconModel.Shape __Shape_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "IOS": return IconModel.Shape.IOS;
      case "SAMSUNG": return IconModel.Shape.SAMSUNG;
      case "OVAL": return IconModel.Shape.OVAL;
      case "ROUND_SQUARE": return IconModel.Shape.ROUND_SQUARE;
      case "SQUARE": return IconModel.Shape.SQUARE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Adding a texture constant needs a case here and in the reader below, or writing or reading
   * that value throws.
   */
  private String __Texture_enumToString(@NonNull final IconModel.Texture _value) {
    switch (_value) {
      case T1: return "T1";
      case T2: return "T2";
      case T3: return "T3";
      case T4: return "T4";
      case T5: return "T5";
      case T6: return "T6";
      case T7: return "T7";
      case T8: return "T8";
      case T9: return "T9";
      case T10: return "T10";
      case T11: return "T11";
      case T12: return "T12";
      case T13: return "T13";
      case T14: return "T14";
      case T15: return "T15";
      case T16: return "T16";
      case T17: return "T17";
      case T18: return "T18";
      case T19: return "T19";
      case T20: return "T20";
      case T21: return "T21";
      case T22: return "T22";
      case T23: return "T23";
      case T24: return "T24";
      case T25: return "T25";
      case T26: return "T26";
      case T27: return "T27";
      case T28: return "T28";
      case T29: return "T29";
      case T30: return "T30";
      case T31: return "T31";
      case T32: return "T32";
      case T33: return "T33";
      case T34: return "T34";
      case T35: return "T35";
      case T36: return "T36";
      case T37: return "T37";
      case T38: return "T38";
      case T39: return "T39";
      case T40: return "T40";
      case T41: return "T41";
      case T42: return "T42";
      case T43: return "T43";
      case T44: return "T44";
      case T45: return "T45";
      case T46: return "T46";
      case T47: return "T47";
      case T48: return "T48";
      case T49: return "T49";
      case T50: return "T50";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private IconModel.Texture __Texture_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "T1": return IconModel.Texture.T1;
      case "T2": return IconModel.Texture.T2;
      case "T3": return IconModel.Texture.T3;
      case "T4": return IconModel.Texture.T4;
      case "T5": return IconModel.Texture.T5;
      case "T6": return IconModel.Texture.T6;
      case "T7": return IconModel.Texture.T7;
      case "T8": return IconModel.Texture.T8;
      case "T9": return IconModel.Texture.T9;
      case "T10": return IconModel.Texture.T10;
      case "T11": return IconModel.Texture.T11;
      case "T12": return IconModel.Texture.T12;
      case "T13": return IconModel.Texture.T13;
      case "T14": return IconModel.Texture.T14;
      case "T15": return IconModel.Texture.T15;
      case "T16": return IconModel.Texture.T16;
      case "T17": return IconModel.Texture.T17;
      case "T18": return IconModel.Texture.T18;
      case "T19": return IconModel.Texture.T19;
      case "T20": return IconModel.Texture.T20;
      case "T21": return IconModel.Texture.T21;
      case "T22": return IconModel.Texture.T22;
      case "T23": return IconModel.Texture.T23;
      case "T24": return IconModel.Texture.T24;
      case "T25": return IconModel.Texture.T25;
      case "T26": return IconModel.Texture.T26;
      case "T27": return IconModel.Texture.T27;
      case "T28": return IconModel.Texture.T28;
      case "T29": return IconModel.Texture.T29;
      case "T30": return IconModel.Texture.T30;
      case "T31": return IconModel.Texture.T31;
      case "T32": return IconModel.Texture.T32;
      case "T33": return IconModel.Texture.T33;
      case "T34": return IconModel.Texture.T34;
      case "T35": return IconModel.Texture.T35;
      case "T36": return IconModel.Texture.T36;
      case "T37": return IconModel.Texture.T37;
      case "T38": return IconModel.Texture.T38;
      case "T39": return IconModel.Texture.T39;
      case "T40": return IconModel.Texture.T40;
      case "T41": return IconModel.Texture.T41;
      case "T42": return IconModel.Texture.T42;
      case "T43": return IconModel.Texture.T43;
      case "T44": return IconModel.Texture.T44;
      case "T45": return IconModel.Texture.T45;
      case "T46": return IconModel.Texture.T46;
      case "T47": return IconModel.Texture.T47;
      case "T48": return IconModel.Texture.T48;
      case "T49": return IconModel.Texture.T49;
      case "T50": return IconModel.Texture.T50;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  private String __Type_enumToString(@NonNull final IconModel.Type _value) {
    switch (_value) {
      case SERVER: return "SERVER";
      case LOCAL: return "LOCAL";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private IconModel.Type __Type_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "SERVER": return IconModel.Type.SERVER;
      case "LOCAL": return IconModel.Type.LOCAL;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Empty because enum columns are converted by the private methods above, not by registered
   * TypeConverter classes.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object countIconByName(final String name, final Continuation<? super Integer> $completion) {
    // Rows with id 0 or below are left out of the count. COUNT always yields exactly one non-null
    // row, so a name with no match gives 0, not null.
    final String _sql = "SELECT COUNT(id) FROM icon_studio WHERE id > 0 AND name = ?";
    // The pooled query is sized for one argument and must be released exactly once, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL. "name = NULL" is never true, so the count comes out 0.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // Lets coroutine cancellation interrupt the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means a read-only call, run without a wrapping transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Close the cursor before releasing. The released query goes back to a shared pool and
          // must not be touched afterwards.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteIcon(final IconModel icon, final Continuation<? super Unit> $completion) {
    // true runs this in Room's transaction context. The explicit begin/end below makes the delete
    // atomic: if handle throws, setTransactionSuccessful is skipped and endTransaction rolls back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfIconModel.handle(icon);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteIcons(final List<Integer> ids, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL text is rebuilt on every call because the placeholder count follows the list
        // size. For example, three ids give "DELETE FROM icon_studio WHERE id in (?,?,?)". The
        // list size must stay within SQLite's bound-parameter limit.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM icon_studio WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Bind indexes are 1-based and advance once per element. A duplicate id just binds the
        // same value twice, and a null entry binds NULL, which matches no row.
        int _argIndex = 1;
        for (Integer _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The statement is compiled and bound before the transaction opens. Only its execution is
        // committed or rolled back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
