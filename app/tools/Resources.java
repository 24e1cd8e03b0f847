/*
 * Turns library and app resources into one aapt v1 run and the Java R sources that go with it.
 * main chains the stages: LibRewriter copies each library's res with aapt2-only syntax rewritten,
 * AndroidExtra uses Arsc to read the framework jar's resources.arsc and packs the missing
 * framework names into a small apk, aapt packages everything, then writeLibraryRs and
 * addStyleableAliases write R classes. Each stage caches on SHA-1 signatures of file paths, sizes
 * and modification times kept in stamp files. The attrOwners map is filled library by library in
 * name order and shared by every rewriter, so the first library to define an attr keeps it, and
 * its state is part of each later library's signature.
 */
import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.ZipFile;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Compiles the app's and the AARs' resources with Debian's aapt v1.
 * Usage: java [-Dandroid.all=JAR] app/tools/Resources.java AAR_DIR APP_RES MANIFEST ASSETS OUT_DIR EXTRA_PACKAGES
 * (AAR_DIR: one folder per AAR with res/, R.txt, AndroidManifest.xml, assets/; EXTRA_PACKAGES: colon-separated)
 *  1. copies each AAR's res to OUT/lib-res/NAME, rewriting the aapt2-only syntax that aapt v1 rejects;
 *  2. builds OUT/android-extra.apk: the API 30+ public framework resources missing from framework-res 29;
 *  3. runs one aapt package (app res first, then the AARs in name order; the app's assets, then the AARs'):
 *     OUT/resources.ap_, OUT/R.txt, OUT/r-src (the app's package and EXTRA_PACKAGES);
 *  4. writes each other library's R class into OUT/r-src from its R.txt with the final ids (0 when gone).
 * Each step is skipped when its inputs have not changed since the last run (bump VERSION after editing this file).
 */
public class Resources {
    /**
     * VERSION starts the signatures of the library copies, the android-extra apk and the aapt
     * fingerprint, so one change invalidates all three caches.
     */
    static final String VERSION = "6"; // bump when the rewriting changes, to drop the caches
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    static final Path FRAMEWORK = Paths.get("/usr/share/android-framework-res/framework-res.apk");
    /**
     * Defaults to a jar in the local Maven repository; the android.all system property overrides
     * it.
     */
    static final Path ANDROID_ALL = Paths.get(System.getProperty("android.all", System.getProperty("user.home")
            + "/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar"));

    /**
     * pkg is null when the folder has no AndroidManifest.xml or its manifest has no package; such
     * a library still gives res and assets but gets no R class.
     */
    record Lib(String name, Path dir, String pkg) {}

    public static void main(String[] args) throws Exception {
        if (args.length != 6) die("usage: Resources <aarDir> <appResDir> <manifest> <assetsDir> <outDir> <extraPackages>");
        long t0 = System.nanoTime();
        Path aarDir = Paths.get(args[0]), appRes = Paths.get(args[1]), manifest = Paths.get(args[2]);
        Path assets = Paths.get(args[3]), out = Paths.get(args[4]);
        // The TreeSet sorts and deduplicates; an empty argument splits to [""], which is removed,
        // so no --extra-packages is passed.
        Set<String> extra = new TreeSet<>(Arrays.asList(args[5].split(":")));
        extra.remove("");
        if (!Files.isRegularFile(manifest)) die("no manifest: " + manifest);
        String appPkg = manifestPackage(manifest);
        Files.createDirectories(out.resolve("lib-res"));

        // 1. the libraries, in name order, each with its rewritten res
        List<Lib> libs = new ArrayList<>();
        if (Files.isDirectory(aarDir)) try (Stream<Path> s = Files.list(aarDir)) {
            // Sorting by path puts libraries in name order, which decides both attr ownership and
            // the order of the -S and -A options.
            for (Path d : s.filter(Files::isDirectory).sorted().collect(Collectors.toList())) {
                Path m = d.resolve("AndroidManifest.xml");
                libs.add(new Lib(d.getFileName().toString(), d, Files.exists(m) ? manifestPackage(m) : null));
            }
        }
        List<Path> libRes = new ArrayList<>();
        StringBuilder libSigs = new StringBuilder();
        Set<String> keep = new HashSet<>();
        Map<String, String> attrOwners = new TreeMap<>(); // attr name -> the first library that defines it
        for (Lib lib : libs) {
            if (!Files.isDirectory(lib.dir.resolve("res"))) continue;
            Path dst = out.resolve("lib-res").resolve(lib.name);
            Path stamp = out.resolve("lib-res").resolve(lib.name + ".stamp"); // signature, then the attrs it defines
            // The hash of attrOwners as left by the earlier libraries is part of the signature, so
            // when an earlier library gains or loses an attr, later libraries are rewritten, since
            // which attrs they keep can change.
            String sig = VERSION + treeSignature(lib.dir.resolve("res")) + sha1(attrOwners.toString());
            // A stamp holds the signature on its first line and then one attr name per line; an
            // empty set writes just the signature line.
            List<String> old = Files.exists(stamp) ? Files.readAllLines(stamp) : List.of();
            if (!old.isEmpty() && old.get(0).equals(sig) && Files.isDirectory(dst)) {
                // On a cache hit the recorded attrs are replayed with putIfAbsent, leaving
                // attrOwners as a fresh rewrite would for the libraries that follow.
                for (String a : old.subList(1, old.size())) attrOwners.putIfAbsent(a, lib.name);
            } else {
                // The old copy is removed first so files deleted from the AAR do not linger.
                deleteTree(dst);
                Set<String> defined = new LibRewriter(lib.name, lib.dir.resolve("res"), dst, attrOwners).run();
                Files.writeString(stamp, sig + "\n" + String.join("\n", defined));
            }
            libRes.add(dst);
            // libSigs feeds the aapt fingerprint, so any library rewrite also reruns aapt.
            libSigs.append(sig).append('\n');
            keep.add(lib.name);
            keep.add(lib.name + ".stamp");
        }
        // Anything under lib-res not recorded in keep goes, including copies of libraries that no
        // longer have a res folder.
        try (Stream<Path> s = Files.list(out.resolve("lib-res"))) { // drop AARs that went away
            for (Path p : s.collect(Collectors.toList())) if (!keep.contains(p.getFileName().toString())) deleteTree(p);
        }

        // 2. the second "android" package
        Path androidExtra = AndroidExtra.build(out);

        // 3. aapt, unless nothing changed
        Path apk = out.resolve("resources.ap_"), rtxt = out.resolve("R.txt"), rsrc = out.resolve("r-src");
        // The arguments themselves are hashed, so changing any path or the extra package list
        // reruns aapt even when files are unchanged.
        StringBuilder sig = new StringBuilder(VERSION + String.join("\n", args) + "\n" + libSigs);
        // ALIASES is included because addStyleableAliases runs only when aapt reruns.
        for (Path p : List.of(appRes, manifest, assets, androidExtra, ALIASES)) sig.append(treeSignature(p));
        // The whole library folder is hashed, since R.txt, the manifest and assets matter here
        // besides res.
        for (Lib lib : libs) sig.append(lib.name).append(treeSignature(lib.dir));
        String fingerprint = sha1(sig.toString());
        Path fpFile = out.resolve("inputs.sha1");
        int written;
        // The fingerprint file reads "<sha1> <count>"; requiring the trailing space means a
        // partial match never counts as up to date.
        String last = Files.exists(fpFile) ? Files.readString(fpFile) : "";
        boolean upToDate = Files.exists(apk) && Files.exists(rtxt) && Files.isDirectory(rsrc) && last.startsWith(fingerprint + " ");
        if (upToDate) {
            // Recovers the R class count from the cached run, e.g. "ab12... 7" gives 7.
            written = Integer.parseInt(last.substring(fingerprint.length() + 1).trim());
        } else {
            // Deleting the fingerprint before any work means a failed aapt or write leaves the
            // next run out of date rather than falsely current.
            Files.deleteIfExists(fpFile);
            // Clearing r-src removes R classes of packages that are no longer produced.
            deleteTree(rsrc);
            Files.createDirectories(rsrc);
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                    "-M", manifest.toString()));
            // App res comes first so its definitions take precedence over the libraries', which
            // follow in name order.
            if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
            for (Path p : libRes) cmd.addAll(List.of("-S", p.toString()));
            // the extra package first: aapt v1 sizes its attr lookups by the first package of id 0x01, and only then
            // finds the formats of the new attrs (android:lStar="94" a float, enum names of API 30+ attrs)
            cmd.addAll(List.of("-I", androidExtra.toString(), "-I", FRAMEWORK.toString()));
            if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
            for (Lib lib : libs) { // the AARs' assets too (the first -A wins a clash)
                Path a = lib.dir.resolve("assets");
                // A library's assets folder is passed only when it is non-empty.
                if (Files.isDirectory(a)) try (Stream<Path> s = Files.list(a)) { if (s.findAny().isPresent()) cmd.addAll(List.of("-A", a.toString())); }
            }
            // --output-text-symbols makes aapt write R.txt into the output folder, which
            // writeLibraryRs and the resource count then read.
            cmd.addAll(List.of("-J", rsrc.toString(), "-F", apk.toString(), "--output-text-symbols", out.toString()));
            if (!extra.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", extra)));
            aapt(cmd);
            // 4. the libraries' R classes
            written = writeLibraryRs(libs, rtxt, rsrc, appPkg, extra);
            // Must follow writeLibraryRs, as an alias may target a library R written there, and it
            // dies when the package has no R.
            addStyleableAliases(rsrc);
            Files.writeString(fpFile, fingerprint + " " + written);
        }
        long resources;
        // Styleable lines are arrays and attr indexes rather than resources, so they are left out
        // of the count.
        try (Stream<String> s = Files.lines(rtxt)) { resources = s.filter(l -> l.startsWith("int ") && !l.startsWith("int styleable")).count(); }
        System.out.printf("Resources: %s, %d library R classes%s, %d resources, %d AARs (%.1f s)%n",
                upToDate ? "up to date" : "aapt ok", written,
                extra.isEmpty() ? "" : " + " + (extra.size() + 1) + " app R packages", resources, libs.size(),
                (System.nanoTime() - t0) / 1e9);
    }

    // ---------------------------------------------------------------- aapt

    /** What the second "android" package makes aapt print thousands of times. */
    static final Pattern HARMLESS = Pattern.compile("is beyond type entryCount|Entry identifier 0x\\p{XDigit}+ is larger than entry count"
            + "|Package not found for resource #01|ResTable_typeSpec entry count inconsistent");

    /** Runs aapt, hides its harmless warnings, fails on a non-zero exit. */
    static void aapt(List<String> cmd) throws Exception {
        // Merging stderr into stdout lets one reader drain everything before waitFor, so aapt
        // cannot stall on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        List<String> shown = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                if (!l.isBlank() && !HARMLESS.matcher(l).find()) shown.add(l);
            }
        }
        int rc = p.waitFor();
        // Kept lines are printed only after aapt exits, so they appear together ahead of any
        // failure message.
        shown.forEach(System.err::println);
        if (rc != 0) die("aapt failed (exit " + rc + "): " + String.join(" ", cmd));
    }

    // ---------------------------------------------------------------- library R classes

    /** Writes one R class per library package: that library's symbols, with the final values from aapt's R.txt. */
    static int writeLibraryRs(List<Lib> libs, Path finalRtxt, Path rsrc, String appPkg, Set<String> extra) throws IOException {
        // Maps "type name" to aapt's final value, e.g. "drawable ic_menu" to its id string, or a
        // styleable array to "{ ... }".
        Map<String, String> fin = new HashMap<>(); // "type name" -> value
        for (String[] s : readRtxt(finalRtxt)) fin.put(s[1] + " " + s[2], s[3]);
        Map<String, Map<String, Map<String, String>>> byPkg = new TreeMap<>(); // pkg -> type -> name -> "int"/"int[]"
        for (Lib lib : libs) {
            Path r = lib.dir.resolve("R.txt");
            // Skipped: libraries with no package, with the app's package or an extra package (aapt
            // already writes those R classes), and those without an R.txt.
            if (lib.pkg == null || lib.pkg.equals(appPkg) || extra.contains(lib.pkg) || !Files.exists(r)) continue;
            // Libraries sharing a package merge into one R class; putIfAbsent keeps the first
            // library's int or int[] declaration for a repeated name.
            Map<String, Map<String, String>> types = byPkg.computeIfAbsent(lib.pkg, k -> new TreeMap<>());
            // Types are sorted by the TreeMap, while names keep R.txt order through the
            // LinkedHashMap.
            for (String[] s : readRtxt(r)) types.computeIfAbsent(s[1], k -> new LinkedHashMap<>()).putIfAbsent(s[2], s[0]);
        }
        int n = 0;
        for (var e : byPkg.entrySet()) {
            if (e.getValue().isEmpty()) continue;
            StringBuilder sb = new StringBuilder("/* Written by app/tools/Resources.java: the library's own symbols with aapt's final ids. */\n");
            sb.append("package ").append(e.getKey()).append(";\n\npublic final class R {\n    private R() {}\n");
            for (var t : e.getValue().entrySet()) {
                sb.append("\n    public static final class ").append(t.getKey()).append(" {\n        private ").append(t.getKey()).append("() {}\n");
                for (var s : t.getValue().entrySet()) {
                    String v = fin.get(t.getKey() + " " + s.getKey());
                    boolean array = s.getValue().equals("int[]");
                    // An array value "{ 0x7f010001, 0x7f010002 }" becomes "{0x7f010001,
                    // 0x7f010002}", and an array aapt no longer produced becomes "{}".
                    if (array) v = v == null ? "{}" : v.replace("{ ", "{").replace(" }", "}");
                    else if (v == null || v.startsWith("{")) v = "0";
                    sb.append("        public static final ").append(s.getValue()).append(' ').append(s.getKey()).append(" = ").append(v).append(";\n");
                }
                sb.append("    }\n");
            }
            sb.append("}\n");
            // A package like com.lib lands at r-src/com/lib/R.java.
            Path f = rsrc.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb);
            // n counts R files written; it is printed and stored in the fingerprint file.
            n++;
        }
        return n;
    }

    /** R.txt lines as {"int" or "int[]", type, name, value}. */
    /** Where the code reads a styleable array or index under another name in one R package. */
    static final Path ALIASES = Paths.get("tools/styleable-aliases.tsv");

    /**
     * Some packages' code reads R.styleable fields under names aapt doesn't make (the index of
     * x_fontType read as R.styleable.y): each such name gets a field in that package's R that
     * stands for the aapt-made one.
     */
    static void addStyleableAliases(Path rsrc) throws IOException {
        if (!Files.exists(ALIASES)) return;
        Map<String, List<String[]>> byPackage = new TreeMap<>();
        for (String line : Files.readAllLines(ALIASES)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            // Columns are the package, the alias field name and the existing field it refers to;
            // lines that are blank or start with # are skipped.
            String[] f = line.split("\t");
            byPackage.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
        }
        for (var e : byPackage.entrySet()) {
            Path r = rsrc.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            if (!Files.exists(r)) die("styleable aliases: no R for " + e.getKey());
            String java = Files.readString(r);
            // Relies on the exact text aapt and writeLibraryRs emit for the styleable class
            // header.
            int at = java.indexOf("public static final class styleable {");
            if (at < 0) die("styleable aliases: no R.styleable in " + r);
            // Fields sit at eight spaces, so the first "\n    }" after the header closes the
            // styleable class; the +1 puts the new lines just before that brace.
            at = java.indexOf("\n    }", at) + 1; // after the fields: an alias may not refer forward
            StringBuilder fields = new StringBuilder();
            for (String[] f : e.getValue()) {
                // The alias takes int[] when its target is declared as an array initializer,
                // otherwise int, e.g. an alias for x_fontType is an int.
                String type = java.contains("public static final int[] " + f[2] + " = {") ? "int[]" : "int";
                fields.append("        public static final ").append(type).append(' ').append(f[1]).append(" = ").append(f[2]).append(";\n");
            }
            // The file is rewritten in place, so rerunning on an already aliased R would repeat
            // the fields; it only runs right after writeLibraryRs regenerates the file.
            Files.writeString(r, java.substring(0, at) + fields + java.substring(at));
        }
    }

    static List<String[]> readRtxt(Path f) throws IOException {
        List<String[]> res = new ArrayList<>();
        for (String l : Files.readAllLines(f)) {
            // A limit of 4 keeps an array's spaced value whole, e.g. "int[] styleable Foo { 0x1,
            // 0x2 }" splits to {"int[]", "styleable", "Foo", "{ 0x1, 0x2 }"}; shorter lines are
            // dropped.
            String[] s = l.trim().split(" ", 4);
            if (s.length == 4) res.add(s);
        }
        return res;
    }

    // ---------------------------------------------------------------- rewriting an AAR's res for aapt v1

    static class LibRewriter {
        /**
         * Only matches a macro with name as its first attribute and plain text content.
         */
        static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
        static final Pattern MACRO_USE = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        final String lib;
        final Path src, dst;
        /**
         * macros is per library; attrOwners is the map shared by every rewriter.
         */
        final Map<String, String> macros = new HashMap<>(), attrOwners;
        /**
         * The attrs this library claims in ownAttr, returned for its stamp.
         */
        final Set<String> defined = new TreeSet<>();

        LibRewriter(String lib, Path src, Path dst, Map<String, String> attrOwners) {
            this.lib = lib; this.src = src; this.dst = dst; this.attrOwners = attrOwners;
        }

        /** Writes the copy; returns the attrs that this library defines (with a format or values). */
        Set<String> run() throws Exception {
            Files.createDirectories(dst);
            List<Path> files;
            // Sorted so the copy and attr ownership are decided in a stable order.
            try (Stream<Path> s = Files.walk(src)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
            for (Path f : files) {
                // A first pass gathers every macro from the values folders before any file is
                // rewritten, so a use in a file sorting before its definition still expands.
                if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
                String text = Files.readString(f);
                if (!text.contains("<macro")) continue;
                for (Matcher m = MACRO_DEF.matcher(text); m.find(); ) macros.put(m.group(1), m.group(2).trim());
            }
            for (Path f : files) {
                Path rel = src.relativize(f), to = dst.resolve(rel);
                Files.createDirectories(to.getParent());
                // Non-XML files such as images are copied byte for byte.
                if (!f.toString().endsWith(".xml")) { Files.copy(f, to); continue; }
                String folder = f.getParent().getFileName().toString();
                String text = Files.readString(f), orig = text;
                // Expansion happens before fixValues, which removes the macro definitions.
                if (text.contains("@macro/")) text = expandMacros(text);
                if (folder.startsWith("values")) {
                    // Cheap text checks avoid a parse and reserialize for values files needing
                    // nothing.
                    if (text.contains("<macro") || text.contains("<id ") || text.contains("%</dimen>") || text.contains("<attr "))
                        text = fixValues(text);
                } else {
                    text = text.replace("\"@id/", "\"@+id/"); // an @id/x before its @+id/x
                    // The base name without .xml names the files extracted from this layout or
                    // drawable.
                    if (text.contains("aapt:attr")) text = extractInline(text, folder, rel.getFileName().toString().replaceFirst("\\.xml$", ""));
                }
                // An unchanged file is copied as is, keeping its original formatting.
                if (text.equals(orig)) Files.copy(f, to);
                else Files.writeString(to, text);
            }
            return defined;
        }

        String expandMacros(String text) {
            // Up to ten passes cover macros whose values use other macros; any @macro/ left after
            // that stays in the text.
            for (int i = 0; i < 10 && text.contains("@macro/"); i++) {
                text = MACRO_USE.matcher(text).replaceAll(m -> {
                    String v = macros.get(m.group(1));
                    // An unknown macro aborts the whole run through the exception.
                    if (v == null) throw new IllegalStateException("unknown macro " + m.group());
                    // Escaping keeps the substituted value valid inside an attribute or text, and
                    // quoteReplacement makes $ and \ literal.
                    return Matcher.quoteReplacement(v.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"));
                });
            }
            return text;
        }

        /**
         * values: drop macros, {@code <id>} to {@code <item type="id">}, % dimens to fractions, clean declare-styleables,
         * and keep only the first library's definition of an attr (androidx appcompat and appcompat-v7 clash).
         */
        String fixValues(String text) throws Exception {
            Document doc = parse(text);
            Element root = doc.getDocumentElement();
            boolean changed = false;
            for (Element e : children(root)) {
                switch (e.getTagName()) {
                    case "macro" -> { root.removeChild(e); changed = true; }
                    // <id name="x"/> becomes <item type="id" name="x"/> with its content moved
                    // over.
                    case "id" -> { rename(e, "id", null); changed = true; }
                    // A dimen like "50%" becomes <item type="dimen" name=...
                    // format="fraction">50%</item>.
                    case "dimen" -> { if (e.getTextContent().trim().endsWith("%")) { rename(e, "dimen", "fraction"); changed = true; } }
                    // A top-level attr already claimed by an earlier library is removed from this
                    // copy.
                    case "attr" -> { if (!ownAttr(e)) { root.removeChild(e); changed = true; } }
                    case "declare-styleable" -> {
                        Set<String> seen = new HashSet<>();
                        for (Element a : children(e)) {
                            if (!a.getTagName().equals("attr")) continue;
                            String name = a.getAttribute("name");
                            // A second attr of the same name within one styleable is removed,
                            // keeping the first.
                            if (!seen.add(name)) { e.removeChild(a); changed = true; }
                            else if (name.startsWith("android:") ? a.hasAttribute("format") || a.hasChildNodes() : !ownAttr(a)) {
                                a.removeAttribute("format"); // keep only a reference to the attr defined elsewhere
                                for (Node c; (c = a.getFirstChild()) != null; ) a.removeChild(c);
                                changed = true;
                            }
                        }
                    }
                    default -> { }
                }
            }
            // Unchanged documents return the original text, avoiding a reserialize.
            return changed ? serialize(doc) : text;
        }

        /** Moves each inline {@code <aapt:attr>} resource into its own file and points its parent at it. */
        String extractInline(String text, String folder, String base) throws Exception {
            Document doc = parse(text);
            // Document order lists outer aapt:attr elements before those nested in them.
            NodeList nl = doc.getElementsByTagNameNS(AAPT_NS, "attr");
            List<Element> inline = new ArrayList<>();
            for (int i = 0; i < nl.getLength(); i++) inline.add((Element) nl.item(i));
            // Keeps the folder's qualifiers, e.g. "drawable-v24" gives "-v24", so extracted files
            // sit in a folder with the same configuration.
            String qualifiers = folder.contains("-") ? folder.substring(folder.indexOf('-')) : "";
            for (int i = inline.size() - 1; i >= 0; i--) { // innermost first: outer copies then carry the references
                Element at = inline.get(i), parent = (Element) at.getParentNode();
                String attr = at.getAttribute("name");
                // The first element child of the aapt:attr is taken as the inline resource.
                Element content = children(at).get(0);
                // A name ending in ":animation" goes to animator; otherwise the folder type before
                // its qualifiers, e.g. drawable.
                String type = attr.endsWith(":animation") ? "animator" : folder.replaceFirst("-.*", "");
                // Named after the file and list index, e.g. avd_check__2, so names stay unique
                // within one file.
                String name = base + "__" + i;
                Document sub = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                Element subRoot = (Element) sub.importNode(content, true);
                // Namespace declarations on the root are copied onto the new root so prefixes used
                // in the extracted content stay bound.
                NamedNodeMap rootAttrs = doc.getDocumentElement().getAttributes();
                for (int j = 0; j < rootAttrs.getLength(); j++) {
                    Attr a = (Attr) rootAttrs.item(j);
                    if (a.getName().startsWith("xmlns") && !subRoot.hasAttribute(a.getName()))
                        subRoot.setAttributeNS("http://www.w3.org/2000/xmlns/", a.getName(), a.getValue());
                }
                sub.appendChild(subRoot);
                // e.g. lib-res/NAME/drawable-v24/avd_check__0.xml.
                Path f = dst.resolve(type + qualifiers).resolve(name + ".xml");
                Files.createDirectories(f.getParent());
                Files.writeString(f, serialize(sub));
                int colon = attr.indexOf(':');
                // The prefix is resolved on the aapt:attr element, so android:drawable gets the
                // android namespace and the parent's new attribute carries the reference.
                String ns = colon < 0 ? null : at.lookupNamespaceURI(attr.substring(0, colon));
                parent.setAttributeNS(ns, attr, "@" + type + "/" + name);
                parent.removeChild(at);
            }
            return serialize(doc);
        }

        /** False when an earlier library already defines this attr with a format or values. */
        boolean ownAttr(Element a) {
            // An attr with neither format nor children is only a reference, so it is kept and
            // claims nothing.
            if (!a.hasAttribute("format") && children(a).isEmpty()) return true;
            String owner = attrOwners.putIfAbsent(a.getAttribute("name"), lib);
            // The first library to claim a name owns it; the same library seeing it again, or
            // after a cache replay, is still the owner.
            if (owner != null && !owner.equals(lib)) return false;
            defined.add(a.getAttribute("name"));
            return true;
        }

        static void rename(Element e, String type, String format) {
            Element item = e.getOwnerDocument().createElement("item");
            item.setAttribute("type", type);
            item.setAttribute("name", e.getAttribute("name"));
            if (format != null) item.setAttribute("format", format);
            // Moving child nodes one at a time carries the text content; replaceChild keeps the
            // element's position.
            for (Node c; (c = e.getFirstChild()) != null; ) item.appendChild(c);
            e.getParentNode().replaceChild(item, e);
        }
    }

    // ---------------------------------------------------------------- the API 30+ framework resources

    static class AndroidExtra {
        /**
         * Inner android.R classes scanned for names; a class missing from the jar is skipped.
         */
        static final List<String> VALUE_TYPES = List.of("attr", "id", "style", "string", "dimen", "color", "drawable",
                "integer", "bool", "fraction", "array", "plurals");

        /** OUT/android-extra.apk: package "android" with each public android.R resource that framework-res 29 lacks. */
        static Path build(Path out) throws Exception {
            Path apk = out.resolve("android-extra.apk"), dir = out.resolve("android-extra"), stamp = out.resolve("android-extra.stamp");
            if (!Files.exists(ANDROID_ALL)) die("missing " + ANDROID_ALL + " (mvn dependency:get -Dartifact=org.robolectric:android-all:15-robolectric-14663667-2)");
            String sig = VERSION + treeSignature(ANDROID_ALL) + treeSignature(FRAMEWORK);
            // Reuses the apk when the stamp matches the signature of both the jar and
            // framework-res.
            if (Files.exists(apk) && Files.exists(stamp) && Files.readString(stamp).equals(sig)) return apk;

            Set<String> have = new HashSet<>(); // framework-res 29: "type/name"
            Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK.toString()).redirectErrorStream(true).start();
            // Captures "type/name" from each spec line of the dump; reading all output before
            // waitFor keeps aapt from stalling.
            Matcher m = Pattern.compile("spec resource 0x\\p{XDigit}+ android:([^:]+):").matcher(new String(p.getInputStream().readAllBytes()));
            while (m.find()) have.add(m.group(1));
            // An empty set is treated as failure too, since every name would then be emitted.
            if (p.waitFor() != 0 || have.isEmpty()) die("aapt dump resources " + FRAMEWORK + " failed");

            Arsc arsc;
            try (ZipFile z = new ZipFile(ANDROID_ALL.toFile())) {
                arsc = new Arsc(z.getInputStream(z.getEntry("resources.arsc")).readAllBytes());
            }
            StringBuilder pub = new StringBuilder("<resources>\n"), values = new StringBuilder("<resources>\n");
            int count = 0;
            // A null parent makes android.R come only from the jar; classes are loaded without
            // initialization.
            try (URLClassLoader cl = new URLClassLoader(new URL[] {ANDROID_ALL.toUri().toURL()}, null)) {
                for (String type : VALUE_TYPES) {
                    Class<?> c;
                    try { c = Class.forName("android.R$" + type, false, cl); } catch (ClassNotFoundException e) { continue; }
                    TreeMap<Integer, String> ids = new TreeMap<>();
                    for (Field f : c.getFields()) if (f.getType() == int.class && Modifier.isStatic(f.getModifiers())) {
                        // Public static int fields are read as constants through reflection.
                        int id = f.getInt(null);
                        String name = arsc.names.get(id); // the real name ("Theme.DeviceDefault", not Theme_DeviceDefault)
                        // Kept only when the arsc name is of this type and framework-res 29 lacks
                        // it.
                        if (name != null && name.startsWith(type + "/") && !have.contains(name)) ids.put(id, name.substring(type.length() + 1));
                    }
                    for (var e : ids.entrySet()) {
                        // XOR with the smallest id then >>16 is nonzero when the package or type
                        // byte differs, e.g. 0x01b70003 ^ 0x01010005 = 0x00b60006 gives 0xb6 and
                        // is skipped, while 0x01010009 ^ 0x01010005 gives 0 and is kept.
                        if ((e.getKey() ^ ids.firstKey()) >> 16 != 0) continue; // staged (0x01b7...): aapt v1 allows one type id per type
                        // public.xml pins each name to its id from the jar, so references compiled
                        // against this package get those same ids.
                        pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, e.getValue(), e.getKey()));
                        // The value file declares the name with a placeholder body so aapt accepts
                        // it.
                        values.append("  ").append(placeholder(type, e.getValue(), arsc, e.getKey())).append('\n');
                        count++;
                    }
                }
            }
            deleteTree(dir);
            Files.createDirectories(dir.resolve("res/values"));
            Files.writeString(dir.resolve("AndroidManifest.xml"), "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
            Files.writeString(dir.resolve("res/values/public.xml"), pub + "</resources>\n");
            Files.writeString(dir.resolve("res/values/values.xml"), values + "</resources>\n");
            Files.deleteIfExists(apk);
            // Run only after the stamp check fails and the old apk is deleted, so a failure leaves
            // no stale apk behind.
            aapt(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                    "-S", dir.resolve("res").toString(), "-F", apk.toString()));
            // The stamp is written only after aapt succeeds.
            Files.writeString(stamp, sig);
            System.out.println("Resources: built " + apk + " with " + count + " API 30+ framework resources");
            return apk;
        }

        static String placeholder(String type, String name, Arsc arsc, int id) {
            // Values are dummies; only names, ids and, for attrs, formats matter.
            String n = "name=\"" + name + "\"";
            return switch (type) {
                case "attr" -> attr(n, arsc.attrs.get(id), arsc);
                case "id" -> "<item type=\"id\" " + n + "/>";
                case "style" -> "<style " + n + "/>";
                case "string" -> "<string " + n + "/>";
                case "dimen" -> "<dimen " + n + ">0dp</dimen>";
                case "color", "drawable" -> "<" + type + " " + n + ">#00000000</" + type + ">";
                case "integer" -> "<integer " + n + ">0</integer>";
                case "bool" -> "<bool " + n + ">false</bool>";
                case "fraction" -> "<fraction " + n + ">0%</fraction>";
                case "array" -> "<array " + n + "/>";
                // Plurals is the one remaining type in VALUE_TYPES.
                default -> "<plurals " + n + "><item quantity=\"other\"></item></plurals>";
            };
        }

        static final Set<String> JAVA_KEYWORDS = Set.of("default", "switch", "case", "class", "new", "int", "long", "short",
                "byte", "char", "float", "double", "boolean", "void", "public", "private", "static", "final", "if", "else", "do",
                "for", "while", "return", "this", "super", "null", "true", "false", "package", "import", "native", "enum");
        /**
         * Bit i of the format mask names FORMATS[i], e.g. mask 0x21 sets bits 0 and 5 and gives
         * "reference|float".
         */
        static final String[] FORMATS = {"reference", "string", "integer", "boolean", "color", "float", "dimension", "fraction"};

        /** An attr with the real format and enum/flag values, from android-all's resources.arsc. */
        static String attr(String n, List<int[]> bag, Arsc arsc) {
            // An attr with no bag in the arsc is emitted with neither format nor values.
            if (bag == null) return "<attr " + n + "/>";
            // 0xffff stands for any format and stays when the bag has no format entry, in which
            // case no format is written.
            int format = 0xffff;
            StringBuilder kids = new StringBuilder();
            for (int[] kv : bag) {
                // The bag entry with key 0x01000000 supplies the format mask.
                if (kv[0] == 0x01000000) format = kv[1];
                else if (((kv[0] >> 16) & 0xff) != 0 && arsc.names.containsKey(kv[0])) {
                    String sym = arsc.names.get(kv[0]).replaceFirst(".*/", "");
                    if (JAVA_KEYWORDS.contains(sym)) continue; // aapt v1 makes an R.id of each: "default" fails
                    // With bit 0x20000 set values become hex flags, otherwise decimal enums; this
                    // relies on the format entry preceding the values in the bag.
                    kids.append((format & 0x20000) != 0 ? String.format("<flag name=\"%s\" value=\"0x%08x\"/>", sym, kv[1])
                            : String.format("<enum name=\"%s\" value=\"%d\"/>", sym, kv[1]));
                }
            }
            List<String> f = new ArrayList<>();
            // When the low 16 bits are all set the attr accepts any format and none is written.
            for (int i = 0; i < FORMATS.length; i++) if ((format & 0xffff) != 0xffff && (format & (1 << i)) != 0) f.add(FORMATS[i]);
            return "<attr " + n + (f.isEmpty() ? "" : " format=\"" + String.join("|", f) + "\"") + ">" + kids + "</attr>";
        }
    }

    /** Just enough of a resources.arsc reader: every entry's name by id, and the attrs' bags. */
    static class Arsc {
        final Map<Integer, String> names = new HashMap<>(); // id -> "type/name"
        final Map<Integer, List<int[]>> attrs = new HashMap<>(); // attr id -> {key, data}
        final ByteBuffer b;

        Arsc(byte[] data) {
            // The arsc data is little-endian throughout.
            b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            // The table header's size at offset 2 locates the first chunk; each chunk's size at +4
            // advances pos, and only chunks tagged 0x0200 are read as packages.
            for (int pos = u16(2); pos < b.limit(); pos += b.getInt(pos + 4)) if (u16(pos) == 0x0200) readPackage(pos);
        }

        int u16(int at) { return b.getShort(at) & 0xffff; }

        void readPackage(int start) {
            int pkg = b.getInt(start + 8), end = start + b.getInt(start + 4);
            // Type and key string pools are found at offsets stored in the package header.
            String[] types = strings(start + b.getInt(start + 268)), keys = strings(start + b.getInt(start + 276));
            // Chunks inside the package start after its header; only those tagged 0x0201 carry
            // entries.
            for (int pos = start + u16(start + 2); pos < end; pos += b.getInt(pos + 4)) {
                if (u16(pos) != 0x0201) continue;
                // type is a 1-based index into the type names; hs is this chunk's header size,
                // after which the offset table begins.
                int type = b.get(pos + 8) & 0xff, flags = b.get(pos + 9) & 0xff, hs = u16(pos + 2);
                int count = b.getInt(pos + 12), entries = pos + b.getInt(pos + 16);
                for (int i = 0; i < count; i++) {
                    int idx = i, off;
                    // With flag 1 each slot holds an index and an offset in 4-byte units; with
                    // flag 2 an offset in 4-byte units where 0xffff means no entry; otherwise a
                    // 32-bit byte offset where -1 means none.
                    if ((flags & 1) != 0) { idx = u16(pos + hs + i * 4); off = u16(pos + hs + i * 4 + 2) * 4; }
                    else if ((flags & 2) != 0) { off = u16(pos + hs + i * 2); if (off == 0xffff) continue; off *= 4; }
                    else { off = b.getInt(pos + hs + i * 4); if (off == -1) continue; }
                    int e = entries + off, eflags = u16(e + 2);
                    // Flag 8 entries keep their key in the first 16 bits, others at +4; the id
                    // packs package, type and index, e.g. 1, 2 and 5 give 0x01020005.
                    int key = (eflags & 8) != 0 ? u16(e) : b.getInt(e + 4), id = pkg << 24 | type << 16 | idx;
                    names.put(id, types[type - 1] + "/" + keys[key]);
                    // Only complex attr entries have a bag, and the first configuration seen for
                    // an id is kept.
                    if ((eflags & 1) != 0 && types[type - 1].equals("attr") && !attrs.containsKey(id)) {
                        List<int[]> bag = new ArrayList<>();
                        // Bag pairs are 12 bytes each, key at +0 and data at +8; the count sits at
                        // e+12 and the pairs start after the entry's header.
                        for (int j = 0, n = b.getInt(e + 12), map = e + u16(e); j < n; j++)
                            bag.add(new int[] {b.getInt(map + j * 12), b.getInt(map + j * 12 + 8)});
                        attrs.put(id, bag);
                    }
                }
            }
        }

        String[] strings(int at) {
            // Pool layout: string count at +8, flags at +16, data start at +20, and the offset
            // table right after the header.
            int n = b.getInt(at + 8), flags = b.getInt(at + 16), data = at + b.getInt(at + 20), hs = u16(at + 2);
            String[] res = new String[n];
            for (int i = 0; i < n; i++) {
                int p = data + b.getInt(at + hs + i * 4);
                if ((flags & 0x100) != 0) { // UTF-8: char count, byte count, bytes
                    // In UTF-8 pools the character count, one or two bytes, is skipped and the
                    // byte length read instead.
                    p += (b.get(p) & 0x80) != 0 ? 2 : 1;
                    int len = b.get(p) & 0xff;
                    // A length with its high bit set takes a second byte, e.g. 0x81 0x05 gives (1
                    // << 8) | 5 = 261.
                    if ((len & 0x80) != 0) len = (len & 0x7f) << 8 | (b.get(++p) & 0xff);
                    res[i] = new String(b.array(), p + 1, len, StandardCharsets.UTF_8);
                } else {
                    int len = u16(p);
                    // UTF-16 lengths with the high bit set span two 16-bit units, and the text
                    // starts after both.
                    if ((len & 0x8000) != 0) { len = (len & 0x7fff) << 16 | u16(p + 2); p += 2; }
                    res[i] = new String(b.array(), p + 2, len * 2, StandardCharsets.UTF_16LE);
                }
            }
            return res;
        }
    }

    // ---------------------------------------------------------------- helpers

    static String manifestPackage(Path manifest) throws IOException {
        // A regex reads the package without parsing the XML; null when the attribute is absent.
        Matcher m = Pattern.compile("<manifest\\b[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Paths, sizes and modification times of a file or tree ("" when it doesn't exist). */
    static String treeSignature(Path root) throws Exception {
        // An absent input gives "", so its appearing later still changes the signature.
        if (!Files.exists(root)) return "";
        StringBuilder sb = new StringBuilder();
        try (Stream<Path> s = Files.walk(root)) {
            for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                sb.append(root.relativize(p)).append(' ').append(Files.size(p)).append(' ').append(Files.getLastModifiedTime(p).toMillis()).append('\n');
        }
        // Contents are not read; only the root path, relative paths, sizes and modification times
        // feed the hash.
        return sha1(root + "\n" + sb);
    }

    static String sha1(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static Document parse(String text) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets extractInline find aapt:attr by URI and resolve prefixes.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String serialize(Document doc) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        doc.setXmlStandalone(true);
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(w));
        return w.toString();
    }

    static List<Element> children(Element e) {
        List<Element> res = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element el) res.add(el);
        return res;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes files before the folders that hold them.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }

    static void die(String msg) {
        System.err.println("Resources: " + msg);
        // Exits with status 1, so code after a die call never runs.
        System.exit(1);
    }
}
