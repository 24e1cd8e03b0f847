/*
 * Reads the app manifest into a DOM, indexes its permissions and application components by tag
 * plus android:name, then walks each library manifest found one folder below the AAR directory in
 * sorted path order. Library permissions not yet indexed are inserted before the application
 * element. A library component with a new key is appended to the application; one whose key
 * already exists only adds its child elements to the element already there. The `named` map spans
 * the app and every library, so the first element seen for a key keeps its attributes. A last
 * recursive pass over the whole tree fills in ${applicationId}, strips tools namespace attributes
 * and duplicate meta-data, and the tree is written out indented.
 */
import java.nio.file.*;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Merges the libraries' manifests into the app's, as an Android build does, so that Android
 * (here Robolectric) starts the libraries' components too: their providers, services, receivers,
 * activities and permissions. A component named in several manifests is one element with the
 * children of all; ${applicationId} becomes the app's package; tools: attributes are dropped.
 * Usage: java Manifest.java <appManifest> <aarDir> <mergedManifest>
 */
public class Manifest {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String TOOLS = "http://schemas.android.com/tools";
    /**
     * Tags merged inside the application element, used both to index the app's own components and
     * to pick library ones; any other application child of a library is ignored.
     */
    static final Set<String> COMPONENTS = Set.of("activity", "activity-alias", "service", "receiver", "provider", "uses-library");

    public static void main(String[] args) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is what lets getAttributeNS(ANDROID, "name") find android:name and
        // lets clean recognise tools: attributes by their URI.
        factory.setNamespaceAware(true);
        Document app = factory.newDocumentBuilder().parse(Paths.get(args[0]).toFile());
        Element root = app.getDocumentElement();
        String pkg = root.getAttribute("package");
        // Library permissions go in front of, and library components inside, the first application
        // element in document order.
        Element application = (Element) root.getElementsByTagName("application").item(0);
        Map<String, Element> named = new HashMap<>();
        // startsWith takes uses-permission and its variants alike; keys look like
        // "uses-permission/android.permission.INTERNET", and a name repeated in the app keeps its
        // last element in the map.
        for (Element e : children(root)) if (e.getTagName().startsWith("uses-permission")) named.put(key(e), e);
        for (Element e : children(application)) if (COMPONENTS.contains(e.getTagName())) named.put(key(e), e);
        List<Path> libs = new ArrayList<>();
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(Paths.get(args[1]))) {
            // Only direct subfolders of args[1] are looked at, and one without an
            // AndroidManifest.xml is skipped.
            for (Path dir : dirs) if (Files.exists(dir.resolve("AndroidManifest.xml"))) libs.add(dir.resolve("AndroidManifest.xml"));
        }
        // Directory listing order is unspecified, so sorting fixes which library's element
        // survives for a shared key from one run to the next.
        Collections.sort(libs);
        // Counts only components appended as new elements, not permissions and not children merged
        // into existing ones.
        int added = 0;
        for (Path lib : libs) {
            Element libRoot = factory.newDocumentBuilder().parse(lib.toFile()).getDocumentElement();
            for (Element e : children(libRoot)) {
                // The key holds the tag, so a permission and a uses-permission with the same name
                // are kept as two elements.
                if ((e.getTagName().startsWith("uses-permission") || e.getTagName().equals("permission")) && !named.containsKey(key(e))) {
                    Element copy = (Element) app.importNode(e, true);
                    root.insertBefore(copy, application);
                    named.put(key(e), copy);
                }
            }
            // Every application child of the library root is walked, not just the first.
            for (Element libApp : children(libRoot)) {
                if (!libApp.getTagName().equals("application")) continue;
                for (Element e : children(libApp)) {
                    if (!COMPONENTS.contains(e.getTagName())) continue;
                    Attr name = e.getAttributeNodeNS(ANDROID, "name");
                    // A relative name such as ".Sync" in a library with package com.lib becomes
                    // "com.lib.Sync" in the library's own DOM before the key is built, so the
                    // imported copy carries the absolute name and does not collide with an app
                    // class of the same short name.
                    if (name != null && name.getValue().startsWith(".")) name.setValue(libRoot.getAttribute("package") + name.getValue());
                    Element have = named.get(key(e));
                    if (have == null) {
                        Element copy = (Element) app.importNode(e, true);
                        application.appendChild(copy);
                        named.put(key(e), copy);
                        added++;
                    } else {
                        // Only children such as intent filters and meta-data are merged; the later
                        // element's attributes are dropped, and meta-data it duplicates is removed
                        // later by clean.
                        for (Element child : children(e)) have.appendChild(app.importNode(child, true));
                    }
                }
            }
        }
        // Runs after all imports so library nodes also get the app package and lose their tools:
        // attributes.
        clean(root, pkg);
        Path out = Paths.get(args[2]);
        Files.createDirectories(out.getParent());
        var transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(app), new StreamResult(out.toFile()));
        System.out.println("Manifest: merged " + added + " components from " + libs.size() + " libraries into " + out);
    }

    /**
     * getAttributeNS yields "" when android:name is absent, so nameless elements of one tag share
     * a key, e.g. two such activities become "activity/".
     */
    static String key(Element e) {
        return e.getTagName() + "/" + e.getAttributeNS(ANDROID, "name");
    }

    /**
     * Returns a fresh list of element children only, skipping text and comments, so callers can
     * remove or append nodes while iterating it.
     */
    static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) list.add((Element) n);
        return list;
    }

    /** Fills in ${applicationId}, drops tools: attributes and duplicate meta-data. */
    static void clean(Element e, String pkg) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because removing an attribute from the live NamedNodeMap shifts the
        // indexes after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // Drops both attributes in the tools namespace and the xmlns declaration whose value
            // is that namespace.
            if (TOOLS.equals(a.getNamespaceURI()) || (a.getName().startsWith("xmlns:") && TOOLS.equals(a.getValue()))) {
                e.removeAttributeNode(a);
            } else if (a.getValue().contains("${applicationId}")) {
                a.setValue(a.getValue().replace("${applicationId}", pkg));
            }
        }
        // Duplicates are judged among siblings only; the first meta-data with a given android:name
        // is kept, and a removed one is not recursed into.
        Set<String> seen = new HashSet<>();
        for (Element child : children(e)) {
            if (child.getTagName().equals("meta-data") && !seen.add(key(child))) e.removeChild(child);
            else clean(child, pkg);
        }
    }
}
