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
 * AndroidManifest.xml into AAR_DIR/groupId__artifactId/.
 */
public class Unpack {
    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: java Unpack.java AAR_PATHS_FILE CLASSES_DIR AAR_DIR");
            System.exit(2);
        }
        Path classes = Path.of(args[1]).toAbsolutePath().normalize();
        Path aarDir = Path.of(args[2]).toAbsolutePath().normalize();
        empty(classes);
        empty(aarDir);
        String list = Files.readString(Path.of(args[0])).trim();
        int aars = 0, files = 0, skipped = 0;
        for (String p : list.split(File.pathSeparator)) {
            p = p.trim();
            if (p.isEmpty()) continue;
            File aar = new File(p);
            Path out = aarDir.resolve(name(aar));
            if (Files.exists(out)) throw new IOException("two AARs map to " + out);
            Files.createDirectories(out);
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
                                if (Files.exists(t)) { skipped++; continue; }
                                Files.createDirectories(t.getParent());
                                Files.copy(jar, t);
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
                    }
                }
            }
            aars++;
        }
        System.out.println("Unpack: " + aars + " AARs, " + files + " class-path files into " + classes
                + " (" + skipped + " later duplicates skipped), resources into " + aarDir);
    }

    static boolean skipClassEntry(String n) {
        String u = n.toUpperCase();
        if (u.startsWith("META-INF/") && (u.endsWith(".SF") || u.endsWith(".RSA") || u.endsWith(".DSA")
                || u.equals("META-INF/MANIFEST.MF"))) return true;
        return n.equals("module-info.class") || n.endsWith("/module-info.class");
    }

    /** resolves an archive entry name below dir, refusing names that climb out of it */
    static Path inside(Path dir, String entry) throws IOException {
        Path t = dir.resolve(entry).normalize();
        if (!t.startsWith(dir)) throw new IOException("bad entry name " + entry);
        return t;
    }

    /** groupId__artifactId, read from the POM that sits next to the AAR in the local repository */
    static String name(File aar) throws Exception {
        File verDir = aar.getParentFile();
        String artifactId = verDir.getParentFile().getName();
        String version = verDir.getName();
        File pom = new File(verDir, artifactId + "-" + version + ".pom");
        String groupId = null;
        if (pom.isFile()) {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Element root = f.newDocumentBuilder().parse(pom).getDocumentElement();
            groupId = child(root, "groupId");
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
                for (Path p : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) {
                    if (!p.equals(dir)) Files.delete(p);
                }
            }
        }
        Files.createDirectories(dir);
    }
}
