/*
 * Loads onboarding pages for the start screen and merges them with local defaults.
 * fetchOnBoardInfo reads a URL from a parameter map, performs a GET on the IO dispatcher and turns
 * the JSON "data" array into OnBoardInfo objects, returning an empty list on any failure.
 * buildInfoList then pairs each remote page with the local item at the same index and resolves its
 * title and description for a language code. OnBoardInfo is Parcelable, so its parcel constructor
 * and writeToParcel must keep the same field order.
 */
package app.startpage

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.annotation.SfSz.VImUClZsikS
import app.analytics.flow.AppSettings
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

object OnBoardRepository {

	var cachedList: List<OnBoardInfo>? = null

	fun buildInfoList(
		remoteInfoList: List<OnBoardInfo>,
		localDefaultItems: List<OnBoardingItem>?,
		languageCode: String,
	): List<OnBoardingItem> {
		// The output length follows the remote list, not the local one: with 3 remote pages and 2
		// local items, the third page gets -1 for every resource id, false for native ads and a
		// null ads key.
		return remoteInfoList.mapIndexed { index, info ->
			val localItem = localDefaultItems?.getOrNull(index)
			OnBoardingItem.create(
				info = info,
				imageRes = localItem?.imageRes ?: -1,
				backgroundRes = localItem?.backgroundRes ?: -1,
				labelRes = localItem?.labelRes ?: -1,
				enableNativeAds = localItem?.enableNativeAds ?: false,
				cacheAdsKey = localItem?.cacheAdsKey,
				descText = info.getDescriptionFor(languageCode),
				labelText = info.getTitleFor(languageCode),
			)
		}
	}

	/**
	 * Never throws for bad input or network errors; every failure path yields an empty list, so
	 * callers cannot tell "no pages" from "request failed".
	 */
	suspend fun fetchOnBoardInfo(
		params: Map<String, Any?>,
		key: String,
	): List<OnBoardInfo> = withContext(Dispatchers.IO) {
		if (AppSettings.getInstance().isDebugLoggingEnabled()) {
			Log.d("parseOnBoardInfo", "params=$params")
		}

		val raw = params[key]
		if (AppSettings.getInstance().isDebugLoggingEnabled()) {
			Log.d("parseOnBoardInfo", "raw=$raw | type=${raw?.javaClass}")
		}

		// A List value contributes only its first element, and a non-String element gives null.
		// The prefix check is case-sensitive and also admits "https" URLs.
		val urlString = when (raw) {
			is String -> raw
			is List<*> -> raw.firstOrNull() as? String
			else -> null
		}?.takeIf { it.isNotBlank() && it.startsWith("http") } ?: return@withContext emptyList()

		if (AppSettings.getInstance().isDebugLoggingEnabled()) {
			Log.d("parseOnBoardInfo", "urlString=$urlString")
		}

		// URL parsing can throw for a malformed string, so it is wrapped before the try block.
		val url = runCatching { URL(urlString) }.getOrNull()
			?: return@withContext emptyList()

		var connection: HttpURLConnection? = null
		try {
			// Connect and read timeouts are 3000 ms each, so a slow server costs at most about 3 s
			// per phase before the exception path returns an empty list.
			connection = (FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection).apply {
				requestMethod = "GET"
				connectTimeout = 3000
				readTimeout = 3000
			}

			// Any status other than 200, including other 2xx codes, is treated as failure.
			if (connection.responseCode != HttpURLConnection.HTTP_OK) {
				return@withContext emptyList()
			}

			val response = connection.inputStream.bufferedReader().use { it.readText() }
			val root = JSONObject(response)

			// optBoolean yields false when "status" is missing or not a boolean, so the body must
			// carry status true explicitly.
			if (!root.optBoolean("status")) {
				return@withContext emptyList()
			}

			val dataArray = root.optJSONArray("data") ?: return@withContext emptyList()
			val result = buildList<OnBoardInfo> {
				// getJSONObject throws if any element is not an object, which discards the whole
				// list through the catch block rather than skipping that page.
				for (i in 0 until dataArray.length()) {
					val pageJson = dataArray.getJSONObject(i)

					val desPageMap = pageJson.optJSONObject("des_page")?.jsonToMap() ?: emptyMap()
					val titlePageMap = pageJson.optJSONObject("title_page")?.jsonToMap() ?: emptyMap()

					val info = OnBoardInfo(
						urlPager = pageJson.optStringValue("url_pager"),
						pageId = pageJson.optInt("id"),
						titlePage = titlePageMap,
						desPage = desPageMap,
						createdAt = pageJson.optLong("created_at"),
						updatedAt = pageJson.optLong("updated_at"),
						backgroundStartColor = pageJson.optStringValue("background_start_color").takeIf { it.isNotEmpty() },
						backgroundCenterColor = pageJson.optStringValue("background_center_color").takeIf { it.isNotEmpty() },
						backgroundEndColor = pageJson.optStringValue("background_end_color").takeIf { it.isNotEmpty() },
					)

					add(info)
				}
			}

			result
		} catch (e: Exception) {
			if (AppSettings.getInstance().isDebugLoggingEnabled()) {
				Log.e("parseOnBoardInfo", "error", e)
			}
			emptyList()
		} finally {
			// Runs on every path, including the early returns inside the try block.
			connection?.disconnect()
		}
	}

	/**
	 * optString turns a JSON null into the text "null"; this maps that text, in any letter case,
	 * to an empty string.
	 */
	fun JSONObject.optStringValue(key: String): String {
		val value = this.optString(key, "")
		return if (value.equals("null", ignoreCase = true)) "" else value
	}

	/**
	 * Drops the "id" key, blank values and "null" values, so a lookup for such a key falls through
	 * to the next fallback.
	 */
	fun JSONObject.jsonToMap(): Map<String, String> {
		val result = mutableMapOf<String, String>()
		val keys = this.keys()
		while (keys.hasNext()) {
			val key = keys.next()
			val value = this.optString(key, "")
			if (key != "id") {
				if (value.isNotBlank() && !value.equals("null", ignoreCase = true)) {
					result[key] = value
				}
			}
		}
		return result
	}

	class OnBoardInfo(
		val urlPager: String,
		private val pageId: Int,
		private val titlePage: Map<String, String>,
		private val desPage: Map<String, String>,
		private val createdAt: Long,
		private val updatedAt: Long,
		val backgroundStartColor: String?,
		val backgroundCenterColor: String?,
		val backgroundEndColor: String?,
	) : Parcelable {

		/**
		 * Reads fields in exactly the order writeToParcel writes them; each map is a size followed
		 * by that many key/value string pairs.
		 */
		private constructor(parcel: Parcel) : this(
			parcel.readString()!!,
			parcel.readInt(),
			parcel.readInt().let { size ->
				// Entries are stored exactly as read, including null keys or values
				val map = LinkedHashMap<String?, String?>(size)
				repeat(size) { map[parcel.readString()] = parcel.readString() }
				@Suppress("UNCHECKED_CAST")
				map as Map<String, String>
			},
			parcel.readInt().let { size ->
				val map = LinkedHashMap<String?, String?>(size)
				repeat(size) { map[parcel.readString()] = parcel.readString() }
				@Suppress("UNCHECKED_CAST")
				map as Map<String, String>
			},
			parcel.readLong(),
			parcel.readLong(),
			parcel.readString(),
			parcel.readString(),
			parcel.readString()
		)

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeString(urlPager)
			parcel.writeInt(pageId)
			parcel.writeInt(titlePage.size)
			titlePage.forEach {
				parcel.writeString(it.key)
				parcel.writeString(it.value)
			}
			parcel.writeInt(desPage.size)
			desPage.forEach {
				parcel.writeString(it.key)
				parcel.writeString(it.value)
			}
			parcel.writeLong(createdAt)
			parcel.writeLong(updatedAt)
			parcel.writeString(backgroundStartColor)
			parcel.writeString(backgroundCenterColor)
			parcel.writeString(backgroundEndColor)
		}

		override fun describeContents(): Int = 0

		/**
		 * For "EN" the lookups are "des_EN", then "des_en", then "des_original", and finally an
		 * empty string.
		 */
		fun getDescriptionFor(languageCode: String): String {
			// Ưu tiên languageCode gốc, sau đó đến lowercase
			return desPage["des_$languageCode"]
				?: desPage["des_${languageCode.lowercase()}"]
				?: desPage["des_original"]
				?: ""
		}

		/**
		 * Same fallback chain as getDescriptionFor, but the last key lookup uses a constant
		 * defined in another class.
		 */
		fun getTitleFor(languageCode: String): String {
			return titlePage["title_$languageCode"]
				?: titlePage["title_${languageCode.lowercase()}"]
				?: titlePage[VImUClZsikS.SKR]
				?: ""
		}

		/**
		 * Compares every field, including the private maps and timestamps, so two pages with
		 * identical text but different updatedAt are unequal.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is OnBoardInfo) return false
			if (urlPager != other.urlPager) return false
			if (pageId != other.pageId) return false
			if (titlePage != other.titlePage) return false
			if (desPage != other.desPage) return false
			if (createdAt != other.createdAt) return false
			if (updatedAt != other.updatedAt) return false
			if (backgroundStartColor != other.backgroundStartColor) return false
			if (backgroundCenterColor != other.backgroundCenterColor) return false
			if (backgroundEndColor != other.backgroundEndColor) return false
			return true
		}

		/**
		 * Uses the same fields as equals, so equal objects hash alike; null colors contribute 0.
		 */
		override fun hashCode(): Int {
			var result = urlPager.hashCode()
			result = 31 * result + pageId.hashCode()
			result = 31 * result + titlePage.hashCode()
			result = 31 * result + desPage.hashCode()
			result = 31 * result + createdAt.hashCode()
			result = 31 * result + updatedAt.hashCode()
			result = 31 * result + (backgroundStartColor?.hashCode() ?: 0)
			result = 31 * result + (backgroundCenterColor?.hashCode() ?: 0)
			result = 31 * result + (backgroundEndColor?.hashCode() ?: 0)
			return result
		}

		override fun toString(): String {
			return "OnBoardInfo(urlPager=$urlPager, id=$pageId, titlePage=$titlePage, desPage=$desPage, " +
					"createdAt=$createdAt, updatedAt=$updatedAt, backgroundStartColor=$backgroundStartColor, " +
					"backgroundCenterColor=$backgroundCenterColor, backgroundEndColor=$backgroundEndColor)"
		}

		companion object CREATOR : Parcelable.Creator<OnBoardInfo> {
			override fun createFromParcel(parcel: Parcel): OnBoardInfo {
				return OnBoardInfo(parcel)
			}

			override fun newArray(size: Int): Array<OnBoardInfo?> {
				return arrayOfNulls(size)
			}
		}
	}
}
