package app.iconpack

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import net.lingala.zip4j.io.inputstream.ZipInputStream
import net.lingala.zip4j.model.LocalFileHeader

/**
 * Files of the icon packs.
 */
object FileUtils {

    /**
     * Extracts the password-protected icon-pack archive read from input into folder dest; entries
     * whose path would leave dest are skipped. Throws on a wrong password or a broken archive.
     */
    fun unzip(input: InputStream, dest: String, password: String) {
        val root = File(dest).canonicalFile
        ZipInputStream(input, password.toCharArray()).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val target = File(root, entry.fileName).canonicalFile
                if (!target.path.startsWith(root.path + File.separator)) continue
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { zip.copyTo(it) }
                }
            }
        }
    }
}

/**
 * Walks the entries of the password-protected archive read from input, as iterateZip does for
 * plain archives: only entries whose name starts with zipInternalPath (all when null), directory
 * entries only when skipFolder is false; action reads the entry from the stream and returns true
 * to stop.
 */
fun unzip(
    input: InputStream,
    password: String,
    zipInternalPath: String? = null,
    skipFolder: Boolean = false,
    action: (zin: ZipInputStream, ze: LocalFileHeader) -> Boolean
) {
    ZipInputStream(input, password.toCharArray()).use { zip ->
        while (true) {
            val entry = zip.nextEntry ?: break
            if (zipInternalPath != null && !entry.fileName.startsWith(zipInternalPath)) continue
            if (entry.isDirectory && skipFolder) continue
            if (action(zip, entry)) break
        }
    }
}
