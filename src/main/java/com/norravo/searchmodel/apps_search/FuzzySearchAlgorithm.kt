package com.norravo.searchmodel.apps_search

import java.util.Locale

/**
 * Hàm tính khoảng cách Levenshtein giữa hai chuỗi.
 * Đo lường số lần chỉnh sửa tối thiểu
 * (thêm, xóa, thay thế) cần để biến chuỗi này thành chuỗi kia.
 */
fun levenshteinDistance(s: String, t: String): Int {
    // With one side empty, the distance is the other side's length, so two empty strings give 0.
    if (s.isEmpty()) return t.length
    if (t.isEmpty()) return s.length

    // The table is (|s|+1) × (|t|+1), so memory grows with the product of both lengths.
    val dp = Array(s.length + 1) { IntArray(t.length + 1) }

    // Column 0 is the cost of deleting a prefix of s down to the empty string.
    for (i in 0..s.length) {
        dp[i][0] = i
    }
    // Row 0 is the cost of building a prefix of t from the empty string.
    for (j in 0..t.length) {
        dp[0][j] = j
    }

    for (i in 1..s.length) {
        for (j in 1..t.length) {
            // Example: "cat" vs "cut" has one mismatched character, so the distance is 1.
            val cost = if (s[i - 1] == t[j - 1]) 0 else 1
            dp[i][j] = minOf(
                dp[i - 1][j] + 1,          // xóa
                dp[i][j - 1] + 1,          // chèn
                dp[i - 1][j - 1] + cost    // thay thế
            )
        }
    }
    return dp[s.length][t.length]
}

/**
 * Hàm tính tỷ lệ tương đồng giữa hai chuỗi dựa trên khoảng cách Levenshtein.
 * Logic này được sử dụng bởi cả hai chiến lược bên dưới.
 */
fun similarityRatio(s: String, t: String): Int {
    val distance = levenshteinDistance(s, t)
    val maxLen = maxOf(s.length, t.length)
    // Two empty strings count as a full match.
    if (maxLen == 0) return 100
    // toInt truncates. "gmail" vs "gmial": distance 2, maxLen 5, (1 - 0.4) * 100 = 60. One edit in
    // 3 characters gives 66.
    return ((1.0 - distance.toDouble() / maxLen) * 100).toInt()
}

// ---------------------------------------------------------------------------------------------------------------------
// 1. ChiếnLượcĐộChínhXác - lấy điểm cao hơn giữa khớp toàn cục và khớp một phần
// ---------------------------------------------------------------------------------------------------------------------
/**
 * Chiến lược độ chính xác: so khớp sau khi bỏ khoảng trắng hai đầu và chuyển về chữ thường.
 */
fun weightedRatio(query: String, text: String): Int {
    // Lowercasing follows the device locale, so case folding (e.g. Turkish dotted i) can differ
    // between devices.
    val q = query.trim().lowercase(Locale.getDefault())
    val t = text.trim().lowercase(Locale.getDefault())
    // The result is 0..100: the better of whole-string and best-window similarity.
    val baseScore = maxOf(similarityRatio(q, t), partialRatio(q, t))

    return baseScore
}

// ---------------------------------------------------------------------------------------------------------------------
// 2. ChiếnLượcĐộChínhXácTừMột Phần - (Chỉ khớp một phần, cục bộ)
// ---------------------------------------------------------------------------------------------------------------------
/**
 * Chiến lược khớp một phần: Hữu ích cho các cụm từ khóa.
 */
fun partialRatio(query: String, text: String): Int {
    // Swapping keeps the shorter string sliding over the longer one, so argument order does not
    // change the score.
    if (query.length > text.length) {
        // Đảm bảo chuỗi ngắn hơn là query và chuỗi dài hơn là text để lặp qua text
        return partialRatio(text, query)
    }

    val queryLen = query.length
    val textLen = text.length
    var bestScore = 0

    // An empty query yields one empty window scoring 100, so it matches any text fully. "mess" in
    // "messenger" scores 100 at i = 0.
    for (i in 0..(textLen - queryLen)) {
        val sub = text.substring(i, i + queryLen)
        val score = similarityRatio(query, sub)
        if (score > bestScore) {
            bestScore = score
        }
    }
    return bestScore
}

fun main() {
    // Dữ liệu ứng dụng điện thoại để lọc
    val appsList = listOf(
        AppInfo("Social", "Messenger"),      // Messenger (index 0)
        AppInfo("Productivity", "Gmail"),    // Gmail (index 1)
        AppInfo("Social", "Facebook"),       // Facebook (index 2)
        AppInfo("Games", "Clash Royale"),    // Clash Royale (index 3)
        AppInfo("Video", "Youtube"),         // Youtube (index 4)
        AppInfo("Messages", "Messages")         // Tin nhắn (index 5)
    )

    val availableApps: List<AppModel> = emptyList()

    val query = "messenger" // Ví dụ về truy vấn người dùng
    val maxResults = 3
    val filteredApps = searchFilteredApps(availableApps, query, maxResults)

    filteredApps.forEach { app ->
        println("Các ứng dụng phù hợp: - ${app.appName} (Score: ${scoreForApp(query, app)})") // Hiển thị score sau khi lọc
    }
}

/**
 * Hàm tính điểm cho một ứng dụng dựa trên truy vấn.
 */
fun scoreForApp(query: String, app: AppModel): Int {
    // 1. ĐiểmBảnGốc (0-100)
    val nameScore = weightedRatio(query, app.appName)

    return nameScore
}

/**
 * Cập nhật score cho các ứng dụng, lọc, và trả về danh sách con có score cao nhất
 * được giới hạn bởi maxResultsCount. Điểm được tính một lần cho mỗi ứng dụng.
 *
 * @param apps Danh sách ứng dụng gốc.
 * @param query Chuỗi tìm kiếm của người dùng.
 * @param maxResultsCount Số lượng kết quả tối đa cần trả về.
 * @param threshold Điểm tối thiểu để giữ lại một ứng dụng (mặc định là 45).
 * @return Danh sách con chứa các đối tượng AppModel có score cao nhất.
 */
fun searchFilteredApps(
    apps: List<AppModel>, query: String, maxResultsCount: Int, threshold: Int = 45
): List<AppModel> {
    // Ties keep input order because the sort is stable. A negative maxResultsCount makes take
    // throw IllegalArgumentException.
    return apps
        // Bước 1: Ánh xạ mỗi ứng dụng thành một cặp (AppModel, Score).
        // scoreForApp được gọi CHỈ MỘT LẦN cho mỗi ứng dụng.
        .map { app -> app to scoreForApp(query, app) }.filter { (_, score) -> score >= threshold } // LỌC NGƯỠNG ĐIỂM SỐ

        // Bước 2: Sắp xếp các cặp này theo Score giảm dần.
        .sortedByDescending { (_, score) -> score }

        // Bước 3: Giới hạn kết quả theo số lượng mong muốn.
        .take(maxResultsCount)

        // Bước 4: Trích xuất đối tượng AppModel ban đầu.
        .map { (app, _) -> app }
}
