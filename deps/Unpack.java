/*
 * Builds a fresh class folder and per-library resource folders from a list of AAR archives. main
 * clears both folders first, because the duplicate-library check and the first-copy-wins rule both
 * test whether a target already exists, and leftovers from an earlier run would trip them. name()
 * gives each archive its folder, every write path passes through inside(), and jetify() and
 * rename() rewrite class files and layouts from the one RENAMES table.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Unpacks AARs for a plain Maven build (JDK 17 single-file program: java Unpack.java ...).
 * Usage: java Unpack.java AAR_PATHS_FILE CLASSES_DIR AAR_DIR
 * AAR_PATHS_FILE holds the AAR paths separated by the path separator (dependency:build-classpath).
 * Empties CLASSES_DIR and AAR_DIR, then for each AAR, in order: extracts classes.jar and libs/*.jar
 * into CLASSES_DIR (first copy of a file wins), and copies res/, assets/, R.txt, public.txt and
 * AndroidManifest.xml into AAR_DIR/groupId__artifactId/. Like Gradle's jetifier, it renames the
 * support-library classes that uCrop 2.2.0 names (RENAMES) to their AndroidX names, in classes and layouts.
 */
public class Unpack {
    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: java Unpack.java AAR_PATHS_FILE CLASSES_DIR AAR_DIR");
            System.exit(2);
        }
        // Absolute and normalized, as inside() compares path elements against these roots.
        Path classes = Path.of(args[1]).toAbsolutePath().normalize();
        Path aarDir = Path.of(args[2]).toAbsolutePath().normalize();
        empty(classes);
        empty(aarDir);
        String list = Files.readString(Path.of(args[0])).trim();
        int aars = 0, files = 0, skipped = 0, jetified = 0;
        for (String p : list.split(File.pathSeparator)) {
            p = p.trim();
            if (p.isEmpty()) continue;
            File aar = new File(p);
            Path out = aarDir.resolve(name(aar));
            // Two versions of one artifact map to the same groupId__artifactId folder and stop the
            // run.
            if (Files.exists(out)) throw new IOException("two AARs map to " + out);
            Files.createDirectories(out);
            // Archives with groupId com.android.support keep their support names; all others are
            // rewritten.
            boolean jetify = !out.getFileName().toString().startsWith("com.android.support__");
            try (ZipFile zip = new ZipFile(aar)) {
                for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                    ZipEntry e = en.nextElement();
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            for (ZipEntry je; (je = jar.getNextEntry()) != null; ) {
                                if (je.isDirectory() || skipClassEntry(je.getName())) continue;
                                Path t = inside(classes, je.getName());
                                // The first writer keeps a path, whether from an earlier archive
                                // in the list or an earlier jar in the same archive; later copies
                                // are only counted.
                                if (Files.exists(t)) { skipped++; continue; }
                                Files.createDirectories(t.getParent());
                                // Reads only to the end of the current inner entry, leaving the
                                // stream ready for the next one.
                                byte[] b = jar.readAllBytes();
                                byte[] c = jetify && je.getName().endsWith(".class") ? jetify(b) : b;
                                // Identity test: jetify hands back its input array when nothing
                                // was renamed.
                                if (c != b) jetified++;
                                Files.write(t, c);
                                files++;
                            }
                        }
                    } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("R.txt")
                            || n.equals("public.txt") || n.equals("AndroidManifest.xml")) {
                        Path t = inside(out, n);
                        Files.createDirectories(t.getParent());
                        try (InputStream in = zip.getInputStream(e)) {
                            Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
                        }
                        // Also covers qualified folders such as res/layout-land; layouts write
                        // class names with dots, hence '.' as the separator.
                        if (jetify && n.startsWith("res/layout") && n.endsWith(".xml")) {
                            String x = Files.readString(t), y = rename(x, '.');
                            if (!y.equals(x)) Files.writeString(t, y);
                        }
                    }
                }
            }
            aars++;
        }
        System.out.println("Unpack: " + aars + " AARs, " + files + " class-path files into " + classes
                + " (" + skipped + " later duplicates skipped, " + jetified + " renamed to AndroidX), resources into " + aarDir);
    }

    /** support-library name prefixes that uCrop 2.2.0 uses, and the AndroidX names they became */
    static final String[][] RENAMES = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v7/app/ActionBar", "androidx/appcompat/app/ActionBar"},
        {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"},
        {"android/support/v7/widget/Toolbar", "androidx/appcompat/widget/Toolbar"},
    };

    static String rename(String s, char sep) {
        // Each pair replaces every occurrence of its prefix, so longer names follow along:
        // android.support.v4.app.FragmentManager becomes androidx.fragment.app.FragmentManager. No
        // output contains a support prefix, so one pair never rewrites another's result.
        for (String[] r : RENAMES) s = s.replace(r[0].replace('/', sep), r[1].replace('/', sep));
        return s;
    }

    /** a class file with RENAMES applied (a new array only if one applied) to its constant pool's UTF-8 entries (the rest is copied as it is) */
    static byte[] jetify(byte[] b) throws IOException {
        // ISO-8859-1 maps each byte to one char, and ASCII names are the same bytes in the class
        // file's modified UTF-8, so a class without a support name is returned untouched.
        if (!new String(b, java.nio.charset.StandardCharsets.ISO_8859_1).contains("android/support/")) return b;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeLong(in.readLong()); // magic, minor and major version
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            int size;
            // Payload sizes follow the class-file format: tag 9 (field reference) holds two
            // two-byte indices, and tag 15 (method handle) holds a kind byte plus one index. An
            // unknown tag throws rather than misreading the rest.
            switch (tag) {
                // readUTF and writeUTF use the pool's own form, a two-byte length followed by
                // modified UTF-8, so a renamed string may change length.
                case 1: out.writeUTF(rename(in.readUTF(), '/')); continue;
                case 5: case 6: size = 8; i++; break;         // long, double: two slots
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: size = 4; break;
                case 15: size = 3; break;
                case 7: case 8: case 16: case 19: case 20: size = 2; break;
                default: throw new IOException("constant pool tag " + tag);
            }
            byte[] v = new byte[size];
            in.readFully(v);
            out.write(v);
        }
        // The rest of the class refers to pool entries by index, not by byte offset, so it is
        // copied unparsed despite the changed lengths.
        in.transferTo(out);
        byte[] r = bytes.toByteArray();
        // A class naming only support classes that RENAMES lacks, such as
        // android/support/v7/widget/RecyclerView, comes out byte-equal and keeps its original
        // array.
        return java.util.Arrays.equals(r, b) ? b : r;
    }

    static boolean skipClassEntry(String n) {
        // Upper-cased so that signature files (.SF, .RSA, .DSA) and MANIFEST.MF under META-INF
        // match in any letter case. module-info.class is dropped at the root and at any depth,
        // such as under META-INF/versions/9/.
        String u = n.toUpperCase();
        if (u.startsWith("META-INF/") && (u.endsWith(".SF") || u.endsWith(".RSA") || u.endsWith(".DSA")
                || u.equals("META-INF/MANIFEST.MF"))) return true;
        return n.equals("module-info.class") || n.endsWith("/module-info.class");
    }

    /** resolves an archive entry name below dir, refusing names that climb out of it */
    static Path inside(Path dir, String entry) throws IOException {
        // Path.startsWith compares whole name elements, so an entry like ../x, ../dir2/x or an
        // absolute name resolves outside dir and throws.
        Path t = dir.resolve(entry).normalize();
        if (!t.startsWith(dir)) throw new IOException("bad entry name " + entry);
        return t;
    }

    /** groupId__artifactId, read from the POM that sits next to the AAR in the local repository */
    static String name(File aar) throws Exception {
        // Expects the local-repository layout: for .../lib/1.0/lib-1.0.aar the POM is lib-1.0.pom
        // beside it, and a groupId of org.example gives org.example__lib.
        File verDir = aar.getParentFile();
        String artifactId = verDir.getParentFile().getName();
        String version = verDir.getName();
        File pom = new File(verDir, artifactId + "-" + version + ".pom");
        String groupId = null;
        if (pom.isFile()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            // A POM that declares a DOCTYPE makes parse throw instead of being read.
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = f.newDocumentBuilder().parse(pom).getDocumentElement();
            groupId = child(root, "groupId");
            // Only direct children count, so groupIds nested under dependencies are never taken; a
            // POM without its own groupId inherits the one in its parent section.
            if (groupId == null) {
                for (Node c = root.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (c instanceof Element && ((Element) c).getTagName().equals("parent")) {
                        groupId = child((Element) c, "groupId");
                    }
                }
            }
        }
        if (groupId == null) throw new IOException("no groupId for " + aar + " (missing " + pom + ")");
        return groupId + "__" + artifactId;
    }

    static String child(Element e, String tag) {
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
            if (c instanceof Element && ((Element) c).getTagName().equals(tag)) return c.getTextContent().trim();
        }
        return null;
    }

    static void empty(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                // Reverse order sorts a/b above a, so entries are deleted before their directory;
                // dir itself stays, and is created below if it was missing.
                for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                    if (!p.equals(dir)) Files.delete(p);
                }
            }
        }
        Files.createDirectories(dir);
    }
}
