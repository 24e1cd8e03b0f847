package app.json.types;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * TypeToken for List<Object> type.
 */
public final class ObjectListTypeToken extends TypeToken<List<Object>> {
}
