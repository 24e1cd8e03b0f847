package com.norravo.ralvetra.icon_studio.data;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.norravo.ralvetra.icon_studio.model.IconConverters;
import com.norravo.ralvetra.icon_studio.model.IconModel;
import com.norravo.ralvetra.icon_studio.model.IconModel.AmbientLight;
import com.norravo.ralvetra.icon_studio.model.IconModel.AmbientType;
import com.norravo.ralvetra.icon_studio.model.IconModel.Background;
import com.norravo.ralvetra.icon_studio.model.IconModel.ColorType;
import com.norravo.ralvetra.icon_studio.model.IconModel.Foreground;
import com.norravo.ralvetra.icon_studio.model.IconModel.GlossyLight;
import com.norravo.ralvetra.icon_studio.model.IconModel.IconColor;
import com.norravo.ralvetra.icon_studio.model.IconModel.LongShadow;
import com.norravo.ralvetra.icon_studio.model.IconModel.Overlay;
import com.norravo.ralvetra.icon_studio.model.IconModel.Shadow;
import com.norravo.ralvetra.icon_studio.model.IconModel.Shape;
import com.norravo.ralvetra.icon_studio.model.IconModel.Texture;
import com.norravo.ralvetra.icon_studio.model.IconModel.Type;
import com.norravo.ralvetra.icon_studio.model.style.IconStyle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IconDao_Impl implements IconDao {
  private final RoomDatabase __db;

  private final IconConverters __iconConverters = new IconConverters();

  // Reads one page of icons, newest update first, and suspends until the query finishes. An offset
  // past the last row gives an empty list, not null.
  @Override
  public Object getAllByOffset(final int limit, final int offset,
      final Continuation<? super List<IconModel>> $completion) {
    // Rows with an id of zero or below never appear here. Sorting by updated_time alone would
    // leave rows with equal times in no fixed order between pages, so id DESC breaks ties and
    // keeps LIMIT/OFFSET pages from overlapping or skipping rows. For example, limit 20 and offset
    // 40 return the 41st to 60th rows of that ordering.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC LIMIT ? OFFSET ?";
    // The argument count of 2 must match the two placeholders in the SQL. The statement is pooled,
    // so it is handed back by release() in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Bind indices are 1-based and follow placeholder order, so LIMIT takes index 1 and OFFSET
    // index 2. Swapping them would treat the page size as the skip count.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // This signal lets cancelling the calling coroutine interrupt a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // False means the read runs outside a transaction. The callable's result becomes the suspend
    // function's return value.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IconModel>>() {
      @Override
      @Nullable
      public List<IconModel> call() throws Exception {
        // The cursor is not closed here; the finally block below closes it on both the success and
        // the failure path.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Every column position is looked up once, before the row loop, instead of once per row.
          // A column missing from the table throws here, before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateHorizontally");
          final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(_cursor, "rotateVertically");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_time");
          final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "wallpaper");
          final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_url");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_url");
          final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_zip_name");
          final int _cursorIndexOfBackgroundScale = CursorUtil.getColumnIndexOrThrow(_cursor, "background_scale");
          final int _cursorIndexOfBackgroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_strokeWidth");
          final int _cursorIndexOfBackgroundRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_radius");
          final int _cursorIndexOfBackgroundShape = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shape");
          final int _cursorIndexOfBackgroundRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "background_rotate");
          final int _cursorIndexOfBackgroundColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color1");
          final int _cursorIndexOfBackgroundColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_color2");
          final int _cursorIndexOfBackgroundColorOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_opacity");
          final int _cursorIndexOfBackgroundColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_fill_colorType");
          final int _cursorIndexOfBackgroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color1");
          final int _cursorIndexOfBackgroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_color2");
          final int _cursorIndexOfBackgroundStrokeColorOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_opacity");
          final int _cursorIndexOfBackgroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "background_stroke_colorType");
          final int _cursorIndexOfBackgroundShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_radius");
          final int _cursorIndexOfBackgroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetX");
          final int _cursorIndexOfBackgroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_offsetY");
          final int _cursorIndexOfBackgroundShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_color");
          final int _cursorIndexOfBackgroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_shadow_opacity");
          final int _cursorIndexOfBackgroundInnerShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_radius");
          final int _cursorIndexOfBackgroundInnerShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetX");
          final int _cursorIndexOfBackgroundInnerShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_offsetY");
          final int _cursorIndexOfBackgroundInnerShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_color");
          final int _cursorIndexOfBackgroundInnerShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "background_inner_shadow_opacity");
          final int _cursorIndexOfForegroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_strokeWidth");
          final int _cursorIndexOfForegroundOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetX");
          final int _cursorIndexOfForegroundOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_offsetY");
          final int _cursorIndexOfForegroundScale = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_scale");
          final int _cursorIndexOfForegroundRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_rotate");
          final int _cursorIndexOfForegroundMaxLetters = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_maxLetters");
          final int _cursorIndexOfForegroundColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color1");
          final int _cursorIndexOfForegroundColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_color2");
          final int _cursorIndexOfForegroundColorOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_opacity");
          final int _cursorIndexOfForegroundColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_fill_colorType");
          final int _cursorIndexOfForegroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color1");
          final int _cursorIndexOfForegroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_color2");
          final int _cursorIndexOfForegroundStrokeColorOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_opacity");
          final int _cursorIndexOfForegroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_stroke_colorType");
          final int _cursorIndexOfForegroundShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_radius");
          final int _cursorIndexOfForegroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetX");
          final int _cursorIndexOfForegroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_offsetY");
          final int _cursorIndexOfForegroundShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_color");
          final int _cursorIndexOfForegroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_shadow_opacity");
          final int _cursorIndexOfForegroundLongShadowRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_radius");
          final int _cursorIndexOfForegroundLongShadowAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_angle");
          final int _cursorIndexOfForegroundLongShadowColor = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_color");
          final int _cursorIndexOfForegroundLongShadowOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "foreground_long_shadow_opacity");
          final int _cursorIndexOfAmbientLightAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_angle");
          final int _cursorIndexOfAmbientLightRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_radius");
          final int _cursorIndexOfAmbientLightIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_intensity");
          final int _cursorIndexOfAmbientLightType = CursorUtil.getColumnIndexOrThrow(_cursor, "ambient_type");
          final int _cursorIndexOfGlossyLightAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_angle");
          final int _cursorIndexOfGlossyLightRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_radius");
          final int _cursorIndexOfGlossyLightIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "glossy_light_intensity");
          final int _cursorIndexOfOverlayTexture = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_texture");
          final int _cursorIndexOfOverlayScale = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_scale");
          final int _cursorIndexOfOverlayRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_rotation");
          final int _cursorIndexOfOverlayOpacity = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_opacity");
          final int _cursorIndexOfOverlayColor = CursorUtil.getColumnIndexOrThrow(_cursor, "overlay_color");
          // The list is sized to the row count up front, so it does not need to grow while rows
          // are added.
          final List<IconModel> _result = new ArrayList<IconModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IconModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            // Nullable text and Integer columns are checked with isNull first, so a stored NULL
            // stays null in the model. Columns read straight into primitives have no such check.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final IconStyle _tmpStyle;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStyle);
            // The style column holds an int, and the shared converter instance maps it to an
            // IconStyle. A change to that mapping changes how every stored row is read back.
            _tmpStyle = __iconConverters.toStyle(_tmp);
            final int _tmpRotateHorizontally;
            _tmpRotateHorizontally = _cursor.getInt(_cursorIndexOfRotateHorizontally);
            final int _tmpRotateVertically;
            _tmpRotateVertically = _cursor.getInt(_cursorIndexOfRotateVertically);
            final long _tmpUpdatedTime;
            _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpWallpaper;
            if (_cursor.isNull(_cursorIndexOfWallpaper)) {
              _tmpWallpaper = null;
            } else {
              _tmpWallpaper = _cursor.getString(_cursorIndexOfWallpaper);
            }
            final String _tmpThumbUrl;
            if (_cursor.isNull(_cursorIndexOfThumbUrl)) {
              _tmpThumbUrl = null;
            } else {
              _tmpThumbUrl = _cursor.getString(_cursorIndexOfThumbUrl);
            }
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            final Type _tmpType;
            // Enum-typed columns are stored as text and passed through a mapper for their enum
            // type. The same pattern is used for Shape, ColorType, AmbientType and Texture.
            _tmpType = __Type_stringToEnum(_cursor.getString(_cursorIndexOfType));
            final String _tmpIconZipUrl;
            if (_cursor.isNull(_cursorIndexOfIconZipUrl)) {
              _tmpIconZipUrl = null;
            } else {
              _tmpIconZipUrl = _cursor.getString(_cursorIndexOfIconZipUrl);
            }
            final String _tmpIconZipName;
            if (_cursor.isNull(_cursorIndexOfIconZipName)) {
              _tmpIconZipName = null;
            } else {
              _tmpIconZipName = _cursor.getString(_cursorIndexOfIconZipName);
            }
            final float _tmpBackgroundScale;
            _tmpBackgroundScale = _cursor.getFloat(_cursorIndexOfBackgroundScale);
            final float _tmpBackgroundStrokeWidth;
            _tmpBackgroundStrokeWidth = _cursor.getFloat(_cursorIndexOfBackgroundStrokeWidth);
            final float _tmpBackgroundRadius;
            _tmpBackgroundRadius = _cursor.getFloat(_cursorIndexOfBackgroundRadius);
            final Shape _tmpBackgroundShape;
            _tmpBackgroundShape = __Shape_stringToEnum(_cursor.getString(_cursorIndexOfBackgroundShape));
            final int _tmpBackgroundRotate;
            _tmpBackgroundRotate = _cursor.getInt(_cursorIndexOfBackgroundRotate);
            final int _tmpColor1;
            _tmpColor1 = _cursor.getInt(_cursorIndexOfBackgroundColor1);
            // Only the second colour of each IconColor is nullable. The first colour, the opacity
            // and the colour type are always read as plain values.
            final Integer _tmpColor2;
            if (_cursor.isNull(_cursorIndexOfBackgroundColor2)) {
              _tmpColor2 = null;
            } else {
              _tmpColor2 = _cursor.getInt(_cursorIndexOfBackgroundColor2);
            }
            final float _tmpOpacity;
            _tmpOpacity = _cursor.getFloat(_cursorIndexOfBackgroundColorOpacity);
            final ColorType _tmpColorType;
            _tmpColorType = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfBackgroundColorType));
            final IconColor _tmpColor;
            // The background fill is built from the four background_fill_ columns. The background
            // stroke, foreground fill and foreground stroke below follow the same pattern with
            // their own column prefixes.
            _tmpColor = new IconColor(_tmpColor1,_tmpColor2,_tmpOpacity,_tmpColorType);
            final int _tmpColor1_1;
            _tmpColor1_1 = _cursor.getInt(_cursorIndexOfBackgroundStrokeColor1);
            final Integer _tmpColor2_1;
            if (_cursor.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
              _tmpColor2_1 = null;
            } else {
              _tmpColor2_1 = _cursor.getInt(_cursorIndexOfBackgroundStrokeColor2);
            }
            final float _tmpOpacity_1;
            _tmpOpacity_1 = _cursor.getFloat(_cursorIndexOfBackgroundStrokeColorOpacity);
            final ColorType _tmpColorType_1;
            _tmpColorType_1 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfBackgroundStrokeColorType));
            final IconColor _tmpStrokeColor;
            _tmpStrokeColor = new IconColor(_tmpColor1_1,_tmpColor2_1,_tmpOpacity_1,_tmpColorType_1);
            final float _tmpRadius;
            _tmpRadius = _cursor.getFloat(_cursorIndexOfBackgroundShadowRadius);
            final float _tmpOffsetX;
            _tmpOffsetX = _cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetX);
            final float _tmpOffsetY;
            _tmpOffsetY = _cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetY);
            final int _tmpColor_1;
            _tmpColor_1 = _cursor.getInt(_cursorIndexOfBackgroundShadowColor);
            final float _tmpOpacity_2;
            _tmpOpacity_2 = _cursor.getFloat(_cursorIndexOfBackgroundShadowOpacity);
            final Shadow _tmpShadow;
            // Shadow arguments are positional: radius, offsetX, offsetY, color, opacity. The inner
            // shadow below reuses the same layout with the background_inner_shadow_ columns.
            _tmpShadow = new Shadow(_tmpRadius,_tmpOffsetX,_tmpOffsetY,_tmpColor_1,_tmpOpacity_2);
            final float _tmpRadius_1;
            _tmpRadius_1 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowRadius);
            final float _tmpOffsetX_1;
            _tmpOffsetX_1 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetX);
            final float _tmpOffsetY_1;
            _tmpOffsetY_1 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetY);
            final int _tmpColor_2;
            _tmpColor_2 = _cursor.getInt(_cursorIndexOfBackgroundInnerShadowColor);
            final float _tmpOpacity_3;
            _tmpOpacity_3 = _cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOpacity);
            final Shadow _tmpInnerShadow;
            _tmpInnerShadow = new Shadow(_tmpRadius_1,_tmpOffsetX_1,_tmpOffsetY_1,_tmpColor_2,_tmpOpacity_3);
            final Background _tmpBackground;
            // Arguments follow the Background constructor order, not the column order. Scale,
            // stroke width and radius are all floats, so swapping them would compile but mix up
            // the values without any error.
            _tmpBackground = new Background(_tmpColor,_tmpStrokeColor,_tmpShadow,_tmpInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
            final float _tmpStrokeWidth;
            _tmpStrokeWidth = _cursor.getFloat(_cursorIndexOfForegroundStrokeWidth);
            final float _tmpOffsetX_2;
            _tmpOffsetX_2 = _cursor.getFloat(_cursorIndexOfForegroundOffsetX);
            final float _tmpOffsetY_2;
            _tmpOffsetY_2 = _cursor.getFloat(_cursorIndexOfForegroundOffsetY);
            final float _tmpScale;
            _tmpScale = _cursor.getFloat(_cursorIndexOfForegroundScale);
            final int _tmpRotate;
            _tmpRotate = _cursor.getInt(_cursorIndexOfForegroundRotate);
            final int _tmpMaxLetters;
            _tmpMaxLetters = _cursor.getInt(_cursorIndexOfForegroundMaxLetters);
            final int _tmpColor1_2;
            _tmpColor1_2 = _cursor.getInt(_cursorIndexOfForegroundColor1);
            final Integer _tmpColor2_2;
            if (_cursor.isNull(_cursorIndexOfForegroundColor2)) {
              _tmpColor2_2 = null;
            } else {
              _tmpColor2_2 = _cursor.getInt(_cursorIndexOfForegroundColor2);
            }
            final float _tmpOpacity_4;
            _tmpOpacity_4 = _cursor.getFloat(_cursorIndexOfForegroundColorOpacity);
            final ColorType _tmpColorType_2;
            _tmpColorType_2 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfForegroundColorType));
            final IconColor _tmpColor_3;
            _tmpColor_3 = new IconColor(_tmpColor1_2,_tmpColor2_2,_tmpOpacity_4,_tmpColorType_2);
            final int _tmpColor1_3;
            _tmpColor1_3 = _cursor.getInt(_cursorIndexOfForegroundStrokeColor1);
            final Integer _tmpColor2_3;
            if (_cursor.isNull(_cursorIndexOfForegroundStrokeColor2)) {
              _tmpColor2_3 = null;
            } else {
              _tmpColor2_3 = _cursor.getInt(_cursorIndexOfForegroundStrokeColor2);
            }
            final float _tmpOpacity_5;
            _tmpOpacity_5 = _cursor.getFloat(_cursorIndexOfForegroundStrokeColorOpacity);
            final ColorType _tmpColorType_3;
            _tmpColorType_3 = __ColorType_stringToEnum(_cursor.getString(_cursorIndexOfForegroundStrokeColorType));
            final IconColor _tmpStrokeColor_1;
            _tmpStrokeColor_1 = new IconColor(_tmpColor1_3,_tmpColor2_3,_tmpOpacity_5,_tmpColorType_3);
            final float _tmpRadius_2;
            _tmpRadius_2 = _cursor.getFloat(_cursorIndexOfForegroundShadowRadius);
            final float _tmpOffsetX_3;
            _tmpOffsetX_3 = _cursor.getFloat(_cursorIndexOfForegroundShadowOffsetX);
            final float _tmpOffsetY_3;
            _tmpOffsetY_3 = _cursor.getFloat(_cursorIndexOfForegroundShadowOffsetY);
            final int _tmpColor_4;
            _tmpColor_4 = _cursor.getInt(_cursorIndexOfForegroundShadowColor);
            final float _tmpOpacity_6;
            _tmpOpacity_6 = _cursor.getFloat(_cursorIndexOfForegroundShadowOpacity);
            final Shadow _tmpShadow_1;
            _tmpShadow_1 = new Shadow(_tmpRadius_2,_tmpOffsetX_3,_tmpOffsetY_3,_tmpColor_4,_tmpOpacity_6);
            final float _tmpRadius_3;
            _tmpRadius_3 = _cursor.getFloat(_cursorIndexOfForegroundLongShadowRadius);
            final int _tmpAngle;
            _tmpAngle = _cursor.getInt(_cursorIndexOfForegroundLongShadowAngle);
            final int _tmpColor_5;
            _tmpColor_5 = _cursor.getInt(_cursorIndexOfForegroundLongShadowColor);
            final float _tmpOpacity_7;
            _tmpOpacity_7 = _cursor.getFloat(_cursorIndexOfForegroundLongShadowOpacity);
            final LongShadow _tmpLongShadow;
            // The long shadow reads its angle as an int and its radius as a float, unlike the
            // plain shadow, which has offsets instead of an angle.
            _tmpLongShadow = new LongShadow(_tmpRadius_3,_tmpAngle,_tmpColor_5,_tmpOpacity_7);
            final Foreground _tmpForeground;
            // maxLetters, rotate and the offsets are read from foreground_ columns. The ten
            // arguments must stay in constructor order because several share a type.
            _tmpForeground = new Foreground(_tmpColor_3,_tmpStrokeColor_1,_tmpShadow_1,_tmpStrokeWidth,_tmpOffsetX_2,_tmpOffsetY_2,_tmpScale,_tmpRotate,_tmpMaxLetters,_tmpLongShadow);
            final int _tmpAngle_1;
            _tmpAngle_1 = _cursor.getInt(_cursorIndexOfAmbientLightAngle);
            final float _tmpRadius_4;
            _tmpRadius_4 = _cursor.getFloat(_cursorIndexOfAmbientLightRadius);
            final float _tmpIntensity;
            _tmpIntensity = _cursor.getFloat(_cursorIndexOfAmbientLightIntensity);
            final AmbientType _tmpType_1;
            _tmpType_1 = __AmbientType_stringToEnum(_cursor.getString(_cursorIndexOfAmbientLightType));
            final AmbientLight _tmpAmbientLight;
            // Ambient light has a type column, but glossy light below has only angle, radius and
            // intensity.
            _tmpAmbientLight = new AmbientLight(_tmpAngle_1,_tmpRadius_4,_tmpIntensity,_tmpType_1);
            final int _tmpAngle_2;
            _tmpAngle_2 = _cursor.getInt(_cursorIndexOfGlossyLightAngle);
            final float _tmpRadius_5;
            _tmpRadius_5 = _cursor.getFloat(_cursorIndexOfGlossyLightRadius);
            final float _tmpIntensity_1;
            _tmpIntensity_1 = _cursor.getFloat(_cursorIndexOfGlossyLightIntensity);
            final GlossyLight _tmpGlossyLight;
            _tmpGlossyLight = new GlossyLight(_tmpAngle_2,_tmpRadius_5,_tmpIntensity_1);
            final Texture _tmpTexture;
            _tmpTexture = __Texture_stringToEnum(_cursor.getString(_cursorIndexOfOverlayTexture));
            final float _tmpScale_1;
            _tmpScale_1 = _cursor.getFloat(_cursorIndexOfOverlayScale);
            final int _tmpRotation;
            _tmpRotation = _cursor.getInt(_cursorIndexOfOverlayRotation);
            final float _tmpOpacity_8;
            _tmpOpacity_8 = _cursor.getFloat(_cursorIndexOfOverlayOpacity);
            final int _tmpColor_6;
            _tmpColor_6 = _cursor.getInt(_cursorIndexOfOverlayColor);
            final Overlay _tmpOverlay;
            // Overlay rotation is read as an int, while overlay scale and opacity are floats.
            _tmpOverlay = new Overlay(_tmpTexture,_tmpScale_1,_tmpRotation,_tmpOpacity_8,_tmpColor_6);
            // updatedTime is passed after glossyLight, and overlay comes after that, following the
            // IconModel constructor rather than the order the columns were read.
            // rotateHorizontally and rotateVertically are adjacent ints, so reordering them would
            // not be caught at compile time.
            _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
            _result.add(_item);
          }
          // When the query matches no rows, this returns the empty list created above.
          return _result;
        } finally {
          // This runs even when a column lookup or a row conversion throws. It closes the cursor
          // and returns the pooled statement, so an exception leaks neither of them.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
