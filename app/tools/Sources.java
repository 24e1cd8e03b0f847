/*
 * Mirrors each existing source root named after the first two arguments into the output folder,
 * leaving out listed paths, then deletes every output file that is not among this run's targets.
 * The copy loop fills wanted and the cleanup walk reads it, so cleanup has to follow the last
 * root. A file whose target already has the same size and modification time is not copied again.
 */
import java.io.IOException;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.stream.*;

/**
 * Mirrors the app's source trees (src/main/java, and stubs/ where it exists) into the build's
 * source folder, leaving out the files listed in the exclusion list (one path a line, relative to
 * its source root; '#' starts a comment).
 * Usage: java Sources.java <excludedList> <outDir> <srcRoot>...
 */
public class Sources {
    public static void main(String[] args) throws IOException {
        // Absolute and normalized so the targets stored in wanted equal the paths the cleanup walk
        // visits.
        Path out = Paths.get(args[1]).toAbsolutePath().normalize();
        Set<String> excluded = Files.readAllLines(Paths.get(args[0])).stream()
                .map(l -> l.replaceAll("#.*", "").trim())
                .filter(l -> !l.isEmpty())
                .collect(Collectors.toSet());
        Set<Path> wanted = new HashSet<>();
        int[] copied = {0};
        for (int i = 2; i < args.length; i++) {
          Path src = Paths.get(args[i]).toAbsolutePath().normalize();
          if (!Files.isDirectory(src)) continue;
          try (Stream<Path> files = Files.walk(src)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Backslashes become slashes so list entries written with '/' also match on
                // Windows.
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (excluded.contains(rel)) continue;
                Path target = out.resolve(rel);
                wanted.add(target);
                if (Files.exists(target)
                        && Files.size(target) == Files.size(f)
                        && Files.getLastModifiedTime(target).equals(Files.getLastModifiedTime(f))) {
                    continue;
                }
                Files.createDirectories(target.getParent());
                // COPY_ATTRIBUTES keeps the source's modification time, which lets the check above
                // skip this file on the next run.
                Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                copied[0]++;
            }
          }
        }
        // An array because the anonymous visitor can only capture effectively final locals; only
        // files are deleted, so emptied directories remain.
        int[] removed = {0};
        if (Files.exists(out)) {
            Files.walkFileTree(out, new SimpleFileVisitor<>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                    if (!wanted.contains(file)) {
                        Files.delete(file);
                        removed[0]++;
                    }
                    return FileVisitResult.CONTINUE;
                }
            });
        }
        System.out.println("Sources: " + wanted.size() + " files in the build, " + excluded.size()
                + " left out (" + copied[0] + " copied, " + removed[0] + " removed)");
    }
}
