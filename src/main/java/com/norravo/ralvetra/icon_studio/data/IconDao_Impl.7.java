package com.norravo.ralvetra.icon_studio.data;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;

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

/*
 * Room implementation of IconDao. Provides the paging query for all icons and the row
 * conversion that turns cursor rows into IconModel objects.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IconDao_Impl implements IconDao {
  // The database is used both to run the query and to track changes to icon_studio for
  // invalidation.
  private final RoomDatabase __db;

  // One converter instance is kept for the DAO and reused for every row's style column.
  private final IconConverters __iconConverters = new IconConverters();

  @Override
  public PagingSource<Integer, IconModel> getAllPaging() {
    // Only rows with id greater than 0 are paged, so a row whose id is 0 or negative never reaches
    // the list. Ordering by id DESC after updated_time breaks ties between rows saved at the same
    // time. Without it, rows with equal times could change places between LIMIT/OFFSET pages and
    // show up twice or not at all.
    final String _sql = "SELECT * FROM icon_studio WHERE id > 0 ORDER BY updated_time DESC, id DESC";
    // The query has no placeholders, so it is acquired with zero bind arguments. The count must
    // match any "?" added to the SQL later.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name passed here must stay "icon_studio", the table the query reads. Room watches
    // that table and invalidates the paging source when it changes. With another name, inserts and
    // updates would not refresh the list. Page keys are Integer row offsets into the ordered
    // result.
    return new LimitOffsetPagingSource<IconModel>(_statement, __db, "icon_studio") {
      @Override
      @NonNull
      protected List<IconModel> convertRows(@NonNull Cursor cursor) {
        // Every column index is looked up once per page instead of once per row.
        // getColumnIndexOrThrow throws if a name is missing from the cursor, so these names must
        // match the icon_studio schema exactly. Renaming a column without changing it here makes
        // every page fail to load.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(cursor, "style");
        final int _cursorIndexOfRotateHorizontally = CursorUtil.getColumnIndexOrThrow(cursor, "rotateHorizontally");
        final int _cursorIndexOfRotateVertically = CursorUtil.getColumnIndexOrThrow(cursor, "rotateVertically");
        final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(cursor, "updated_time");
        final int _cursorIndexOfWallpaper = CursorUtil.getColumnIndexOrThrow(cursor, "wallpaper");
        final int _cursorIndexOfThumbUrl = CursorUtil.getColumnIndexOrThrow(cursor, "thumb_url");
        final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfIconZipUrl = CursorUtil.getColumnIndexOrThrow(cursor, "icon_zip_url");
        final int _cursorIndexOfIconZipName = CursorUtil.getColumnIndexOrThrow(cursor, "icon_zip_name");
        final int _cursorIndexOfBackgroundScale = CursorUtil.getColumnIndexOrThrow(cursor, "background_scale");
        final int _cursorIndexOfBackgroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(cursor, "background_strokeWidth");
        final int _cursorIndexOfBackgroundRadius = CursorUtil.getColumnIndexOrThrow(cursor, "background_radius");
        final int _cursorIndexOfBackgroundShape = CursorUtil.getColumnIndexOrThrow(cursor, "background_shape");
        final int _cursorIndexOfBackgroundRotate = CursorUtil.getColumnIndexOrThrow(cursor, "background_rotate");
        final int _cursorIndexOfBackgroundFillColor1 = CursorUtil.getColumnIndexOrThrow(cursor, "background_fill_color1");
        final int _cursorIndexOfBackgroundFillColor2 = CursorUtil.getColumnIndexOrThrow(cursor, "background_fill_color2");
        final int _cursorIndexOfBackgroundFillOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "background_fill_opacity");
        final int _cursorIndexOfBackgroundFillColorType = CursorUtil.getColumnIndexOrThrow(cursor, "background_fill_colorType");
        final int _cursorIndexOfBackgroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(cursor, "background_stroke_color1");
        final int _cursorIndexOfBackgroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(cursor, "background_stroke_color2");
        final int _cursorIndexOfBackgroundStrokeOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "background_stroke_opacity");
        final int _cursorIndexOfBackgroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(cursor, "background_stroke_colorType");
        final int _cursorIndexOfBackgroundShadowRadius = CursorUtil.getColumnIndexOrThrow(cursor, "background_shadow_radius");
        final int _cursorIndexOfBackgroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "background_shadow_offsetX");
        final int _cursorIndexOfBackgroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "background_shadow_offsetY");
        final int _cursorIndexOfBackgroundShadowColor = CursorUtil.getColumnIndexOrThrow(cursor, "background_shadow_color");
        final int _cursorIndexOfBackgroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "background_shadow_opacity");
        final int _cursorIndexOfBackgroundInnerShadowRadius = CursorUtil.getColumnIndexOrThrow(cursor, "background_inner_shadow_radius");
        final int _cursorIndexOfBackgroundInnerShadowOffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "background_inner_shadow_offsetX");
        final int _cursorIndexOfBackgroundInnerShadowOffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "background_inner_shadow_offsetY");
        final int _cursorIndexOfBackgroundInnerShadowColor = CursorUtil.getColumnIndexOrThrow(cursor, "background_inner_shadow_color");
        final int _cursorIndexOfBackgroundInnerShadowOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "background_inner_shadow_opacity");
        final int _cursorIndexOfForegroundStrokeWidth = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_strokeWidth");
        final int _cursorIndexOfForegroundOffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_offsetX");
        final int _cursorIndexOfForegroundOffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_offsetY");
        final int _cursorIndexOfForegroundScale = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_scale");
        final int _cursorIndexOfForegroundRotate = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_rotate");
        final int _cursorIndexOfForegroundMaxLetters = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_maxLetters");
        final int _cursorIndexOfForegroundFillColor1 = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_fill_color1");
        final int _cursorIndexOfForegroundFillColor2 = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_fill_color2");
        final int _cursorIndexOfForegroundFillOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_fill_opacity");
        final int _cursorIndexOfForegroundFillColorType = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_fill_colorType");
        final int _cursorIndexOfForegroundStrokeColor1 = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_stroke_color1");
        final int _cursorIndexOfForegroundStrokeColor2 = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_stroke_color2");
        final int _cursorIndexOfForegroundStrokeOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_stroke_opacity");
        final int _cursorIndexOfForegroundStrokeColorType = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_stroke_colorType");
        final int _cursorIndexOfForegroundShadowRadius = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_shadow_radius");
        final int _cursorIndexOfForegroundShadowOffsetX = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_shadow_offsetX");
        final int _cursorIndexOfForegroundShadowOffsetY = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_shadow_offsetY");
        final int _cursorIndexOfForegroundShadowColor = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_shadow_color");
        final int _cursorIndexOfForegroundShadowOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_shadow_opacity");
        final int _cursorIndexOfForegroundLongShadowRadius = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_long_shadow_radius");
        final int _cursorIndexOfForegroundLongShadowAngle = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_long_shadow_angle");
        final int _cursorIndexOfForegroundLongShadowColor = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_long_shadow_color");
        final int _cursorIndexOfForegroundLongShadowOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "foreground_long_shadow_opacity");
        final int _cursorIndexOfAmbientAngle = CursorUtil.getColumnIndexOrThrow(cursor, "ambient_angle");
        final int _cursorIndexOfAmbientRadius = CursorUtil.getColumnIndexOrThrow(cursor, "ambient_radius");
        final int _cursorIndexOfAmbientIntensity = CursorUtil.getColumnIndexOrThrow(cursor, "ambient_intensity");
        final int _cursorIndexOfAmbientType = CursorUtil.getColumnIndexOrThrow(cursor, "ambient_type");
        final int _cursorIndexOfGlossyLightAngle = CursorUtil.getColumnIndexOrThrow(cursor, "glossy_light_angle");
        final int _cursorIndexOfGlossyLightRadius = CursorUtil.getColumnIndexOrThrow(cursor, "glossy_light_radius");
        final int _cursorIndexOfGlossyLightIntensity = CursorUtil.getColumnIndexOrThrow(cursor, "glossy_light_intensity");
        final int _cursorIndexOfOverlayTexture = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_texture");
        final int _cursorIndexOfOverlayScale = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_scale");
        final int _cursorIndexOfOverlayRotation = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_rotation");
        final int _cursorIndexOfOverlayOpacity = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_opacity");
        final int _cursorIndexOfOverlayColor = CursorUtil.getColumnIndexOrThrow(cursor, "overlay_color");
        // The list is sized to this page's row count, which is at most one page.
        final List<IconModel> _result = new ArrayList<IconModel>(cursor.getCount());
        // An empty page skips the loop and returns an empty list. Rows are added in cursor order,
        // so the updated_time and id ordering of the query is kept.
        while(cursor.moveToNext()) {
          final IconModel _item;
          final int _tmpId;
          // Columns read straight with getInt, getLong or getFloat are treated as non-null. Only
          // the columns checked with isNull below can carry null into the model.
          _tmpId = cursor.getInt(_cursorIndexOfId);
          final String _tmpName;
          // Nullable text columns are checked with isNull first, so the model gets null and not
          // some other value.
          if (cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = cursor.getString(_cursorIndexOfName);
          }
          final IconStyle _tmpStyle;
          final int _tmp;
          // The style is stored as an int and mapped back to IconStyle by the shared converter
          // instance.
          _tmp = cursor.getInt(_cursorIndexOfStyle);
          _tmpStyle = __iconConverters.toStyle(_tmp);
          final int _tmpRotateHorizontally;
          _tmpRotateHorizontally = cursor.getInt(_cursorIndexOfRotateHorizontally);
          final int _tmpRotateVertically;
          _tmpRotateVertically = cursor.getInt(_cursorIndexOfRotateVertically);
          final long _tmpUpdatedTime;
          // updated_time is a long and is the primary sort key of the query above.
          _tmpUpdatedTime = cursor.getLong(_cursorIndexOfUpdatedTime);
          final String _tmpWallpaper;
          if (cursor.isNull(_cursorIndexOfWallpaper)) {
            _tmpWallpaper = null;
          } else {
            _tmpWallpaper = cursor.getString(_cursorIndexOfWallpaper);
          }
          final String _tmpThumbUrl;
          if (cursor.isNull(_cursorIndexOfThumbUrl)) {
            _tmpThumbUrl = null;
          } else {
            _tmpThumbUrl = cursor.getString(_cursorIndexOfThumbUrl);
          }
          final int _tmpServerId;
          _tmpServerId = cursor.getInt(_cursorIndexOfServerId);
          final Type _tmpType;
          final String _tmp_1;
          // The type text is read without a null check and passed as it is to the enum helper.
          _tmp_1 = cursor.getString(_cursorIndexOfType);
          _tmpType = __Type_stringToEnum(_tmp_1);
          final String _tmpIconZipUrl;
          if (cursor.isNull(_cursorIndexOfIconZipUrl)) {
            _tmpIconZipUrl = null;
          } else {
            _tmpIconZipUrl = cursor.getString(_cursorIndexOfIconZipUrl);
          }
          final String _tmpIconZipName;
          if (cursor.isNull(_cursorIndexOfIconZipName)) {
            _tmpIconZipName = null;
          } else {
            _tmpIconZipName = cursor.getString(_cursorIndexOfIconZipName);
          }
          final float _tmpBackgroundScale;
          _tmpBackgroundScale = cursor.getFloat(_cursorIndexOfBackgroundScale);
          final float _tmpBackgroundStrokeWidth;
          _tmpBackgroundStrokeWidth = cursor.getFloat(_cursorIndexOfBackgroundStrokeWidth);
          final float _tmpBackgroundRadius;
          _tmpBackgroundRadius = cursor.getFloat(_cursorIndexOfBackgroundRadius);
          final Shape _tmpBackgroundShape;
          final String _tmp_2;
          // Shape, ColorType, AmbientType and Texture are stored as text and turned back into
          // enums by this class's helpers.
          _tmp_2 = cursor.getString(_cursorIndexOfBackgroundShape);
          _tmpBackgroundShape = __Shape_stringToEnum(_tmp_2);
          final int _tmpBackgroundRotate;
          _tmpBackgroundRotate = cursor.getInt(_cursorIndexOfBackgroundRotate);
          final int _tmpBackgroundFillColor1;
          _tmpBackgroundFillColor1 = cursor.getInt(_cursorIndexOfBackgroundFillColor1);
          // The second color is a boxed Integer so that a SQL NULL stays null instead of turning
          // into a color value. The same holds for every *_color2 column below.
          final Integer _tmpBackgroundFillColor2;
          if (cursor.isNull(_cursorIndexOfBackgroundFillColor2)) {
            _tmpBackgroundFillColor2 = null;
          } else {
            _tmpBackgroundFillColor2 = cursor.getInt(_cursorIndexOfBackgroundFillColor2);
          }
          final float _tmpBackgroundFillOpacity;
          _tmpBackgroundFillOpacity = cursor.getFloat(_cursorIndexOfBackgroundFillOpacity);
          final ColorType _tmpBackgroundFillColorType;
          final String _tmp_3;
          _tmp_3 = cursor.getString(_cursorIndexOfBackgroundFillColorType);
          _tmpBackgroundFillColorType = __ColorType_stringToEnum(_tmp_3);
          final IconColor _tmpBackgroundFillColor;
          // One IconColor is built from four flat columns: color1, the optional color2, opacity
          // and colorType, all read with the same prefix.
          _tmpBackgroundFillColor = new IconColor(_tmpBackgroundFillColor1,_tmpBackgroundFillColor2,_tmpBackgroundFillOpacity,_tmpBackgroundFillColorType);
          final int _tmpBackgroundStrokeColor1;
          _tmpBackgroundStrokeColor1 = cursor.getInt(_cursorIndexOfBackgroundStrokeColor1);
          final Integer _tmpBackgroundStrokeColor2;
          if (cursor.isNull(_cursorIndexOfBackgroundStrokeColor2)) {
            _tmpBackgroundStrokeColor2 = null;
          } else {
            _tmpBackgroundStrokeColor2 = cursor.getInt(_cursorIndexOfBackgroundStrokeColor2);
          }
          final float _tmpBackgroundStrokeOpacity;
          _tmpBackgroundStrokeOpacity = cursor.getFloat(_cursorIndexOfBackgroundStrokeOpacity);
          final ColorType _tmpBackgroundStrokeColorType;
          final String _tmp_4;
          _tmp_4 = cursor.getString(_cursorIndexOfBackgroundStrokeColorType);
          _tmpBackgroundStrokeColorType = __ColorType_stringToEnum(_tmp_4);
          final IconColor _tmpBackgroundStrokeColor;
          // The stroke color is built the same way as the fill color, but from the
          // background_stroke_ columns.
          _tmpBackgroundStrokeColor = new IconColor(_tmpBackgroundStrokeColor1,_tmpBackgroundStrokeColor2,_tmpBackgroundStrokeOpacity,_tmpBackgroundStrokeColorType);
          final float _tmpBackgroundShadowRadius;
          _tmpBackgroundShadowRadius = cursor.getFloat(_cursorIndexOfBackgroundShadowRadius);
          final float _tmpBackgroundShadowOffsetX;
          _tmpBackgroundShadowOffsetX = cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetX);
          final float _tmpBackgroundShadowOffsetY;
          _tmpBackgroundShadowOffsetY = cursor.getFloat(_cursorIndexOfBackgroundShadowOffsetY);
          final int _tmpBackgroundShadowColor;
          _tmpBackgroundShadowColor = cursor.getInt(_cursorIndexOfBackgroundShadowColor);
          final float _tmpBackgroundShadowOpacity;
          _tmpBackgroundShadowOpacity = cursor.getFloat(_cursorIndexOfBackgroundShadowOpacity);
          final Shadow _tmpBackgroundShadow;
          // Shadow takes radius, offsetX and offsetY as three floats in a row, then color and
          // opacity. Keep this order exactly, because the compiler cannot catch a swap of the
          // floats.
          _tmpBackgroundShadow = new Shadow(_tmpBackgroundShadowRadius,_tmpBackgroundShadowOffsetX,_tmpBackgroundShadowOffsetY,_tmpBackgroundShadowColor,_tmpBackgroundShadowOpacity);
          final float _tmpBackgroundInnerShadowRadius;
          _tmpBackgroundInnerShadowRadius = cursor.getFloat(_cursorIndexOfBackgroundInnerShadowRadius);
          final float _tmpBackgroundInnerShadowOffsetX;
          _tmpBackgroundInnerShadowOffsetX = cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetX);
          final float _tmpBackgroundInnerShadowOffsetY;
          _tmpBackgroundInnerShadowOffsetY = cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOffsetY);
          final int _tmpBackgroundInnerShadowColor;
          _tmpBackgroundInnerShadowColor = cursor.getInt(_cursorIndexOfBackgroundInnerShadowColor);
          final float _tmpBackgroundInnerShadowOpacity;
          _tmpBackgroundInnerShadowOpacity = cursor.getFloat(_cursorIndexOfBackgroundInnerShadowOpacity);
          final Shadow _tmpBackgroundInnerShadow;
          // The inner shadow uses the same Shadow type as the outer one but reads its own
          // background_inner_shadow_ columns. The two sets must not be crossed.
          _tmpBackgroundInnerShadow = new Shadow(_tmpBackgroundInnerShadowRadius,_tmpBackgroundInnerShadowOffsetX,_tmpBackgroundInnerShadowOffsetY,_tmpBackgroundInnerShadowColor,_tmpBackgroundInnerShadowOpacity);
          final Background _tmpBackground;
          // Background's constructor order differs from the column order: the nested colors and
          // shadows come first, then scale, strokeWidth, radius, shape and rotate. Scale,
          // strokeWidth and radius are all floats, so a swap among them would compile without any
          // error.
          _tmpBackground = new Background(_tmpBackgroundFillColor,_tmpBackgroundStrokeColor,_tmpBackgroundShadow,_tmpBackgroundInnerShadow,_tmpBackgroundScale,_tmpBackgroundStrokeWidth,_tmpBackgroundRadius,_tmpBackgroundShape,_tmpBackgroundRotate);
          final float _tmpForegroundStrokeWidth;
          _tmpForegroundStrokeWidth = cursor.getFloat(_cursorIndexOfForegroundStrokeWidth);
          final float _tmpForegroundOffsetX;
          _tmpForegroundOffsetX = cursor.getFloat(_cursorIndexOfForegroundOffsetX);
          final float _tmpForegroundOffsetY;
          _tmpForegroundOffsetY = cursor.getFloat(_cursorIndexOfForegroundOffsetY);
          final float _tmpForegroundScale;
          _tmpForegroundScale = cursor.getFloat(_cursorIndexOfForegroundScale);
          final int _tmpForegroundRotate;
          _tmpForegroundRotate = cursor.getInt(_cursorIndexOfForegroundRotate);
          final int _tmpForegroundMaxLetters;
          _tmpForegroundMaxLetters = cursor.getInt(_cursorIndexOfForegroundMaxLetters);
          final int _tmpForegroundFillColor1;
          _tmpForegroundFillColor1 = cursor.getInt(_cursorIndexOfForegroundFillColor1);
          final Integer _tmpForegroundFillColor2;
          if (cursor.isNull(_cursorIndexOfForegroundFillColor2)) {
            _tmpForegroundFillColor2 = null;
          } else {
            _tmpForegroundFillColor2 = cursor.getInt(_cursorIndexOfForegroundFillColor2);
          }
          final float _tmpForegroundFillOpacity;
          _tmpForegroundFillOpacity = cursor.getFloat(_cursorIndexOfForegroundFillOpacity);
          final ColorType _tmpForegroundFillColorType;
          final String _tmp_5;
          _tmp_5 = cursor.getString(_cursorIndexOfForegroundFillColorType);
          _tmpForegroundFillColorType = __ColorType_stringToEnum(_tmp_5);
          final IconColor _tmpForegroundFillColor;
          // The foreground fill and stroke colors follow the same four-column pattern as the
          // background ones, with the foreground_ prefix.
          _tmpForegroundFillColor = new IconColor(_tmpForegroundFillColor1,_tmpForegroundFillColor2,_tmpForegroundFillOpacity,_tmpForegroundFillColorType);
          final int _tmpForegroundStrokeColor1;
          _tmpForegroundStrokeColor1 = cursor.getInt(_cursorIndexOfForegroundStrokeColor1);
          final Integer _tmpForegroundStrokeColor2;
          if (cursor.isNull(_cursorIndexOfForegroundStrokeColor2)) {
            _tmpForegroundStrokeColor2 = null;
          } else {
            _tmpForegroundStrokeColor2 = cursor.getInt(_cursorIndexOfForegroundStrokeColor2);
          }
          final float _tmpForegroundStrokeOpacity;
          _tmpForegroundStrokeOpacity = cursor.getFloat(_cursorIndexOfForegroundStrokeOpacity);
          final ColorType _tmpForegroundStrokeColorType;
          final String _tmp_6;
          _tmp_6 = cursor.getString(_cursorIndexOfForegroundStrokeColorType);
          _tmpForegroundStrokeColorType = __ColorType_stringToEnum(_tmp_6);
          final IconColor _tmpForegroundStrokeColor;
          _tmpForegroundStrokeColor = new IconColor(_tmpForegroundStrokeColor1,_tmpForegroundStrokeColor2,_tmpForegroundStrokeOpacity,_tmpForegroundStrokeColorType);
          final float _tmpForegroundShadowRadius;
          _tmpForegroundShadowRadius = cursor.getFloat(_cursorIndexOfForegroundShadowRadius);
          final float _tmpForegroundShadowOffsetX;
          _tmpForegroundShadowOffsetX = cursor.getFloat(_cursorIndexOfForegroundShadowOffsetX);
          final float _tmpForegroundShadowOffsetY;
          _tmpForegroundShadowOffsetY = cursor.getFloat(_cursorIndexOfForegroundShadowOffsetY);
          final int _tmpForegroundShadowColor;
          _tmpForegroundShadowColor = cursor.getInt(_cursorIndexOfForegroundShadowColor);
          final float _tmpForegroundShadowOpacity;
          _tmpForegroundShadowOpacity = cursor.getFloat(_cursorIndexOfForegroundShadowOpacity);
          final Shadow _tmpForegroundShadow;
          _tmpForegroundShadow = new Shadow(_tmpForegroundShadowRadius,_tmpForegroundShadowOffsetX,_tmpForegroundShadowOffsetY,_tmpForegroundShadowColor,_tmpForegroundShadowOpacity);
          final float _tmpForegroundLongShadowRadius;
          _tmpForegroundLongShadowRadius = cursor.getFloat(_cursorIndexOfForegroundLongShadowRadius);
          final int _tmpForegroundLongShadowAngle;
          _tmpForegroundLongShadowAngle = cursor.getInt(_cursorIndexOfForegroundLongShadowAngle);
          final int _tmpForegroundLongShadowColor;
          _tmpForegroundLongShadowColor = cursor.getInt(_cursorIndexOfForegroundLongShadowColor);
          final float _tmpForegroundLongShadowOpacity;
          _tmpForegroundLongShadowOpacity = cursor.getFloat(_cursorIndexOfForegroundLongShadowOpacity);
          final LongShadow _tmpForegroundLongShadow;
          // Radius is a float, but angle and color are both ints and sit next to each other.
          // Swapping them would compile and give a wrong shadow.
          _tmpForegroundLongShadow = new LongShadow(_tmpForegroundLongShadowRadius,_tmpForegroundLongShadowAngle,_tmpForegroundLongShadowColor,_tmpForegroundLongShadowOpacity);
          final Foreground _tmpForeground;
          // Foreground has no inner shadow. Its long shadow is the last argument and its
          // maxLetters comes just before it, after rotate. Offsets and scale are adjacent floats,
          // so their order matters in the same way.
          _tmpForeground = new Foreground(_tmpForegroundFillColor,_tmpForegroundStrokeColor,_tmpForegroundShadow,_tmpForegroundStrokeWidth,_tmpForegroundOffsetX,_tmpForegroundOffsetY,_tmpForegroundScale,_tmpForegroundRotate,_tmpForegroundMaxLetters,_tmpForegroundLongShadow);
          final int _tmpAmbientAngle;
          _tmpAmbientAngle = cursor.getInt(_cursorIndexOfAmbientAngle);
          final float _tmpAmbientRadius;
          _tmpAmbientRadius = cursor.getFloat(_cursorIndexOfAmbientRadius);
          final float _tmpAmbientIntensity;
          _tmpAmbientIntensity = cursor.getFloat(_cursorIndexOfAmbientIntensity);
          final AmbientType _tmpAmbientType;
          final String _tmp_7;
          _tmp_7 = cursor.getString(_cursorIndexOfAmbientType);
          _tmpAmbientType = __AmbientType_stringToEnum(_tmp_7);
          final AmbientLight _tmpAmbientLight;
          // AmbientLight takes angle as an int, then radius and intensity as floats, then type.
          // Radius and intensity are adjacent floats.
          _tmpAmbientLight = new AmbientLight(_tmpAmbientAngle,_tmpAmbientRadius,_tmpAmbientIntensity,_tmpAmbientType);
          final int _tmpGlossyLightAngle;
          _tmpGlossyLightAngle = cursor.getInt(_cursorIndexOfGlossyLightAngle);
          final float _tmpGlossyLightRadius;
          _tmpGlossyLightRadius = cursor.getFloat(_cursorIndexOfGlossyLightRadius);
          final float _tmpGlossyLightIntensity;
          _tmpGlossyLightIntensity = cursor.getFloat(_cursorIndexOfGlossyLightIntensity);
          final GlossyLight _tmpGlossyLight;
          // GlossyLight has no type column, only angle, radius and intensity.
          _tmpGlossyLight = new GlossyLight(_tmpGlossyLightAngle,_tmpGlossyLightRadius,_tmpGlossyLightIntensity);
          final Texture _tmpOverlayTexture;
          final String _tmp_8;
          _tmp_8 = cursor.getString(_cursorIndexOfOverlayTexture);
          _tmpOverlayTexture = __Texture_stringToEnum(_tmp_8);
          final float _tmpOverlayScale;
          _tmpOverlayScale = cursor.getFloat(_cursorIndexOfOverlayScale);
          final int _tmpOverlayRotation;
          _tmpOverlayRotation = cursor.getInt(_cursorIndexOfOverlayRotation);
          final float _tmpOverlayOpacity;
          _tmpOverlayOpacity = cursor.getFloat(_cursorIndexOfOverlayOpacity);
          final int _tmpOverlayColor;
          _tmpOverlayColor = cursor.getInt(_cursorIndexOfOverlayColor);
          final Overlay _tmpOverlay;
          // Overlay takes the texture first. Rotation and color are ints and scale and opacity are
          // floats, split so that no two neighbours share a type except where shown here.
          _tmpOverlay = new Overlay(_tmpOverlayTexture,_tmpOverlayScale,_tmpOverlayRotation,_tmpOverlayOpacity,_tmpOverlayColor);
          // IconModel takes its values in constructor order, not column order: updatedTime comes
          // after glossyLight, and overlay comes before wallpaper. Several neighbouring arguments
          // share a type (the two rotate ints, the String urls and names), so a swap here would
          // still compile and would silently mix up fields.
          _item = new IconModel(_tmpId,_tmpName,_tmpStyle,_tmpRotateHorizontally,_tmpRotateVertically,_tmpBackground,_tmpForeground,_tmpAmbientLight,_tmpGlossyLight,_tmpUpdatedTime,_tmpOverlay,_tmpWallpaper,_tmpThumbUrl,_tmpServerId,_tmpType,_tmpIconZipUrl,_tmpIconZipName);
          _result.add(_item);
        }
        // The returned list holds exactly one model per row of this page.
        return _result;
      }
    };
  }

}
