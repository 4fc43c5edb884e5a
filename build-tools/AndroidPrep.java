// Single-file Java program (run with: java build-tools/AndroidPrep.java key=value ...).
// Called by exec-maven-plugin in generate-sources. It does what AGP would do for a Maven build:
//  1. reads the resolved dependency list written by maven-dependency-plugin:list
//     (outputAbsoluteArtifactFilename=true), unzips every .aar (classes.jar, libs/, res/, R.txt, manifest)
//  2. merges the app's res/ with the AARs' res/ (app first, then libraries in Maven order),
//     fixing what Debian's aapt v1 (Android 10) cannot read: <id>, <macro>, duplicate/incompatible
//     <attr> definitions, framework attrs/resources newer than API 29 (e.g. android:lStar)
//  3. runs aapt: resources apk (with assets) + final R.java for the app package(s)
//  4. writes R.java for every library package from the library's own R.txt (non-final ids taken
//     from the merged table; styleables re-sorted by final id)
//  5. writes Robolectric's com/android/tools/test_config.properties and a properties file with
//     comma-separated classpaths (read by properties-maven-plugin, used by kotlinc/javac/surefire)
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidPrep {
  static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
  /**
   * Parsed command-line options, keyed by the text before the first '=' and holding the rest as
   * the value; main reads them with a default for each key.
   */
  static Map<String, String> opt = new HashMap<>();
  /**
   * Filled once by loadFrameworkNames and read by every framework-reference check, so it must be
   * loaded before mergeResources runs.
   */
  static Set<String> fw = new HashSet<>(); // framework resources known to aapt's -I apk: "attr/lStar"
  /**
   * Maps macro name to literal text; the first definition in merge order wins (putIfAbsent), and
   * fixValue expands references from it.
   */
  static Map<String, String> macros = new LinkedHashMap<>();
  /**
   * Messages about dropped or replaced resources, gathered during merging and R generation, then
   * written to merge-warnings.txt at the end.
   */
  static List<String> warnings = new ArrayList<>();

  record Dep(String group, String artifact, String type, String version, String scope, Path file) {
    /**
     * Directory name for the unpacked AAR, e.g. group g, artifact a, version v gives g_a_v; a
     * classifier plays no part in it.
     */
    String dirName() { return group + "_" + artifact + "_" + version; }
  }

  public static void main(String[] args) throws Exception {
    // Each argument is split at its first '=', so a value may itself contain '='. An argument
    // without '=' makes substring throw.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    // basedir has no default: if it is absent, Paths.get receives null and throws.
    Path base = Paths.get(opt.get("basedir")).toAbsolutePath();
    Path out = base.resolve(opt.getOrDefault("out", "target/android"));
    Path gen = base.resolve(opt.getOrDefault("gen", "target/generated-sources/r"));
    Path manifest = base.resolve(opt.getOrDefault("manifest", "src/main/AndroidManifest.xml"));
    Path appRes = base.resolve(opt.getOrDefault("res", "src/main/res"));
    Path assets = base.resolve(opt.getOrDefault("assets", "src/main/assets"));
    Path fwApk = Paths.get(opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk"));
    String aapt = opt.getOrDefault("aapt", "aapt");
    String extraAppPackages = opt.getOrDefault("extraPackages", "");
    Path classes = base.resolve(opt.getOrDefault("classes", "target/classes"));
    Path testClasses = base.resolve(opt.getOrDefault("testClasses", "target/test-classes"));

    // ---- 1. dependencies -------------------------------------------------------------------
    List<Dep> deps = readDeps(out.resolve("deps.txt"));
    Path aarRoot = out.resolve("aars");
    // AARs are extracted before the classpath loop below, which reads classes.jar, libs/, res/ and
    // R.txt from these directories.
    for (Dep d : deps) if (d.type.equals("aar")) unpackAar(d, aarRoot.resolve(d.dirName()));

    List<String> compileCp = new ArrayList<>(List.of(classes.toString()));
    List<String> testCp = new ArrayList<>(List.of(testClasses.toString(), classes.toString()));
    List<String> aarJars = new ArrayList<>();
    List<Path> libRes = new ArrayList<>();
    Map<String, List<Path>> libRtxt = new LinkedHashMap<>(); // package -> R.txt files
    // Dependencies are walked in deps.txt order. That order fixes the classpath order and the
    // library order in the resource merge, where earlier definitions win.
    for (Dep d : deps) {
      List<String> jars = new ArrayList<>();
      if (d.type.equals("aar")) {
        Path dir = aarRoot.resolve(d.dirName());
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar").toString());
        if (Files.isDirectory(dir.resolve("libs")))
          try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
            // Jars inside libs/ are added sorted by path, so their classpath order does not depend
            // on directory listing order.
            s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(p -> jars.add(p.toString()));
          }
        aarJars.addAll(jars);
        // AARs in test or provided scope contribute jars only; their resources and R.txt are left
        // out of the merge and out of the library R classes.
        if (!d.scope.equals("test") && !d.scope.equals("provided")) {
          Path res = dir.resolve("res");
          if (Files.isDirectory(res)) libRes.add(res);
          Path rtxt = dir.resolve("R.txt");
          if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
            // Keyed by the library's manifest package, so several AARs sharing a package add their
            // R.txt files to one list and end up in one R class.
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            libRtxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(rtxt);
          }
        }
      } else if (d.type.equals("jar")) {
        jars.add(d.file.toString());
      }
      // The compile classpath takes only compile, provided and system scope. The test classpath
      // takes every dependency's jars, runtime and test included.
      if (Set.of("compile", "provided", "system").contains(d.scope)) compileCp.addAll(jars);
      testCp.addAll(jars);
    }

    // ---- 2. merge resources --------------------------------------------------------------
    loadFrameworkNames(aapt, fwApk);
    Path merged = out.resolve("merged-res");
    // The merge output is rebuilt from scratch, because mergeResources copies files without
    // REPLACE_EXISTING and would fail on leftovers from an earlier run.
    deleteTree(merged);
    List<Path> resDirs = new ArrayList<>();
    // The app's res comes first, so its values and files take precedence over any library's
    // definition of the same resource.
    if (Files.isDirectory(appRes)) resDirs.add(appRes);
    resDirs.addAll(libRes);
    mergeResources(resDirs, merged);
    System.out.printf("[AndroidPrep] unpack+merge %d ms%n", System.currentTimeMillis() - t0);

    // ---- 3. aapt -----------------------------------------------------------------------------
    deleteTree(gen);
    Files.createDirectories(gen);
    Path apk = out.resolve("resources.ap_");
    // -m lays R.java out in package directories under -J. --output-text-symbols writes R.txt into
    // out, and step 4 reads it back for the assigned ids.
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "-M", manifest.toString(), "-S", merged.toString(), "-I", fwApk.toString(),
        "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", out.toString()));
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    if (!extraAppPackages.isBlank()) { cmd.add("--extra-packages"); cmd.add(extraAppPackages); }
    System.out.println("[AndroidPrep] " + String.join(" ", cmd));
    run(cmd);
    System.out.printf("[AndroidPrep] aapt done at %d ms%n", System.currentTimeMillis() - t0);

    // ---- 4. library R classes ----------------------------------------------------------------
    String appPkg = manifestPackage(manifest);
    // The app package and those passed to --extra-packages (colon separated) already got an R.java
    // from aapt via -J. They are skipped so that no R class is written twice.
    Set<String> skip = new HashSet<>(Arrays.asList(extraAppPackages.split(":")));
    skip.add(appPkg);
    // Maps "type/name" to the id aapt assigned, e.g. "attr/colorPrimary" to "0x7f030001".
    Map<String, String> table = readMergedRtxt(out.resolve("R.txt"));
    int nLib = 0;
    for (var e : libRtxt.entrySet()) {
      if (skip.contains(e.getKey())) continue;
      writeLibraryR(e.getKey(), e.getValue(), table, gen);
      nLib++;
    }

    // ---- 5. Robolectric config + classpaths ----------------------------------------------
    Path cfgDir = out.resolve("test-config");
    // The file sits under com/android/tools so that it resolves as a classpath resource once
    // cfgDir itself joins the extra test classpath below.
    Path cfg = cfgDir.resolve("com/android/tools/test_config.properties");
    Files.createDirectories(cfg.getParent());
    Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
        + "android_resource_apk=" + apk + "\n"
        + "android_custom_package=" + appPkg + "\n");
    // Every AAR's jars go into android.test.extra, whatever their scope, together with the config
    // directory.
    List<String> testExtra = new ArrayList<>(aarJars);
    testExtra.add(cfgDir.toString());
    Properties p = new Properties();
    p.setProperty("android.compile.classpath", String.join(",", compileCp));
    p.setProperty("android.test.classpath", String.join(",", testCp));
    p.setProperty("android.test.extra", String.join(",", testExtra));
    // The same classpaths again, joined with the platform path separator, for consumers that need
    // a ready-made path string.
    p.setProperty("android.compile.classpath.path", String.join(File.pathSeparator, compileCp));
    p.setProperty("android.test.classpath.path", String.join(File.pathSeparator, testCp));
    try (Writer w = Files.newBufferedWriter(out.resolve("android.properties"))) { p.store(w, "generated by AndroidPrep"); }
    // Written even when empty, so warnings from an earlier run do not survive.
    Files.write(out.resolve("merge-warnings.txt"), warnings);
    Files.createDirectories(base.resolve(opt.getOrDefault("tmp", "target/tmp"))); // surefire -Djava.io.tmpdir
    System.out.printf("[AndroidPrep] %d deps (%d aar), %d res dirs merged, R for %s + %d library packages, %d warnings (target/android/merge-warnings.txt), %d ms%n",
        deps.size(), deps.stream().filter(d -> d.type.equals("aar")).count(), resDirs.size(), appPkg, nLib, warnings.size(),
        System.currentTimeMillis() - t0);
  }

  // ------------------------------------------------------------------------------------------
  static final Pattern DEP = Pattern.compile(
      "^\\s*([^:\\s]+):([^:]+):([^:]+):(?:([^:]+):)?([^:]+):(compile|provided|runtime|test|system):(.+?)(?:\\s+--\\s.*)?$");

  /**
   * Keeps only lines matching DEP. For example, "g:a:aar:v:compile:/p/a.aar -- note" gives group
   * g, artifact a, type aar, version v, scope compile and file /p/a.aar. With five colon fields
   * before the scope, e.g. g:a:jar:cls:v:test:/p, the fourth field is a classifier and is ignored.
   * The lazy file group lets a trailing " -- ..." drop off while keeping a path that contains ':'.
   */
  static List<Dep> readDeps(Path f) throws IOException {
    List<Dep> r = new ArrayList<>();
    for (String l : Files.readAllLines(f)) {
      Matcher m = DEP.matcher(l);
      if (m.matches()) r.add(new Dep(m.group(1), m.group(2), m.group(3), m.group(5), m.group(6), Paths.get(m.group(7).trim())));
    }
    // The run stops here rather than continuing with empty classpaths and no library resources.
    if (r.isEmpty()) throw new IllegalStateException("no dependencies parsed from " + f);
    return r;
  }

  static void unpackAar(Dep d, Path dir) throws IOException {
    Path marker = dir.resolve(".unpacked");
    // The stamp combines path, size and modification time. Extraction is skipped only when the
    // marker holds the identical stamp, so a changed or replaced AAR is unpacked again.
    String stamp = d.file + " " + Files.size(d.file) + " " + Files.getLastModifiedTime(d.file).toMillis();
    if (Files.exists(marker) && Files.readString(marker).equals(stamp)) return;
    // Old contents are removed first, so entries missing from the new AAR do not linger.
    deleteTree(dir);
    Files.createDirectories(dir);
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(d.file)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        // Directory entries are skipped because parent directories are created per file; names
        // containing ".." are not extracted.
        if (e.isDirectory() || n.contains("..")) continue;
        // Only classes.jar, R.txt, the manifest, res/, assets/ and jars under libs/ are copied;
        // every other entry is ignored.
        if (n.equals("classes.jar") || n.equals("R.txt") || n.equals("AndroidManifest.xml")
            || n.startsWith("res/") || n.startsWith("assets/") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          Path t = dir.resolve(n);
          Files.createDirectories(t.getParent());
          Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    // The marker is written last, so an interrupted extraction leaves no marker and is redone on
    // the next run.
    Files.writeString(marker, stamp);
  }

  static String manifestPackage(Path manifest) throws IOException {
    // Takes the first package="..." found in the raw text without parsing the XML; a manifest with
    // no match stops the run.
    Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
    if (!m.find()) throw new IllegalStateException("no package in " + manifest);
    return m.group(1);
  }

  static void loadFrameworkNames(String aapt, Path fwApk) throws Exception {
    Process pr = new ProcessBuilder(aapt, "dump", "resources", fwApk.toString()).redirectErrorStream(true).start();
    // Matches dump lines such as "spec resource 0x... android:attr/textColor" and stores the part
    // after "android:", here attr/textColor.
    Pattern sp = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z-]+/[A-Za-z0-9_.]+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) { Matcher m = sp.matcher(l); if (m.find()) fw.add(m.group(1)); }
    }
    // A non-zero exit or an empty set both stop the run, since an empty fw would make every
    // android: reference look unknown and get it dropped.
    if (pr.waitFor() != 0 || fw.isEmpty()) throw new IllegalStateException("aapt dump of " + fwApk + " failed");
  }

  // ---- resource merging -----------------------------------------------------------------------
  static DocumentBuilder db() throws Exception {
    // Namespace awareness lets cleanXml recognise android: attributes by namespace URI and local
    // name.
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(true);
    return f.newDocumentBuilder();
  }

  /**
   * Gives the resource type used in merge keys, e.g. <item type="dimen" name="x"> gives dimen,
   * <string-array> gives array, and <declare-styleable> stays declare-styleable.
   */
  static String typeOf(Element el) {
    String tag = el.getTagName();
    return switch (tag) {
      case "item" -> el.getAttribute("type");
      case "id" -> "id";
      case "string-array", "integer-array", "array" -> "array";
      default -> tag;
    };
  }

  /**
   * Tags skipped outright while reading values files; they produce no entry in the merged output.
   */
  static final Set<String> DROP_TAGS = Set.of("eat-comment", "skip", "public", "java-symbol", "overlayable",
      "staging-public-group", "staging-public-group-final", "add-resource", "public-group");

  static void mergeResources(List<Path> resDirs, Path merged) throws Exception {
    DocumentBuilder db = db();
    Document outDoc = db.newDocument();
    // The TreeMap keeps qualifier folders sorted, so "values" comes before "values-v21" and the
    // like, both in attr deduplication and in the output.
    Map<String, LinkedHashMap<String, Element>> values = new TreeMap<>(); // folder -> key -> element
    // The key is the folder plus the file name up to its first dot, e.g. drawable-hdpi/bg for both
    // bg.png and bg.9.png; the first file seen under a key wins.
    Map<String, Path> files = new LinkedHashMap<>(); // folder/stem -> file
    for (Path res : resDirs) {
      List<Path> folders;
      // Folders and files are sorted, so the merge result does not depend on directory listing
      // order.
      try (Stream<Path> s = Files.list(res)) { folders = s.filter(Files::isDirectory).sorted().collect(Collectors.toList()); }
      for (Path folder : folders) {
        String fn = folder.getFileName().toString();
        List<Path> fs;
        try (Stream<Path> s = Files.list(folder)) { fs = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
        for (Path f : fs) {
          String name = f.getFileName().toString();
          // Names starting with '.' are ignored.
          if (name.startsWith(".")) continue;
          if (fn.startsWith("values")) {
            if (!name.endsWith(".xml")) continue;
            Element root = db.parse(f.toFile()).getDocumentElement();
            LinkedHashMap<String, Element> map = values.computeIfAbsent(fn, k -> new LinkedHashMap<>());
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
              if (!(n instanceof Element el)) continue;
              String tag = el.getTagName();
              if (DROP_TAGS.contains(tag)) continue;
              // Macros are collected instead of copied. The first definition in merge order wins,
              // and fixValue expands references to them later.
              if (tag.equals("macro")) { macros.putIfAbsent(el.getAttribute("name"), el.getTextContent().trim()); continue; }
              // Every copy is imported into one shared document, so elements from many files can
              // later be edited, compared and moved together.
              Element copy = (Element) outDoc.importNode(el, true);
              if (tag.equals("id")) { // aapt2 short form, aapt v1 wants <item type="id">
                Element it = outDoc.createElement("item");
                it.setAttribute("type", "id");
                it.setAttribute("name", el.getAttribute("name"));
                copy = it;
              }
              // Matches a plain number with a percent sign, e.g. 50% or 12.5%p; a value such as
              // 16dp stays a dimen.
              if (tag.equals("dimen") && el.getTextContent().trim().matches("-?[0-9.]+%p?")) {
                // aapt2 accepts a fraction in <dimen>, aapt v1 only as <item type="dimen" format="fraction">
                Element it = outDoc.createElement("item");
                it.setAttribute("type", "dimen");
                it.setAttribute("format", "fraction");
                it.setAttribute("name", el.getAttribute("name"));
                it.setTextContent(el.getTextContent().trim());
                copy = it;
              }
              // The key is built from the source element's type, so a converted <id> or fractional
              // <dimen> still keys as id/name or dimen/name. The first definition wins (app before
              // libraries, earlier library before later). A repeated declare-styleable instead
              // gains the attrs it lacks.
              String key = typeOf(el) + "/" + el.getAttribute("name");
              Element prev = map.get(key);
              if (prev == null) map.put(key, copy);
              else if (tag.equals("declare-styleable")) unionStyleable(prev, copy);
            }
          } else {
            // A name without a dot is its own stem.
            String stem = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
            files.putIfAbsent(fn + "/" + stem, f);
          }
        }
      }
    }
    // aapt v1 fails on @id/x referring to an id that is only created later by @+id/x: declare all ids up front
    Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
    // Generated ids go into the unqualified values folder, which is created here if no source had
    // one; ids already defined there are not added twice.
    LinkedHashMap<String, Element> defaults = values.computeIfAbsent("values", k -> new LinkedHashMap<>());
    // Only the winning files are scanned, since files holds one file per folder and stem.
    for (Path f : files.values()) {
      if (!f.toString().endsWith(".xml")) continue;
      Matcher m = plusId.matcher(Files.readString(f));
      while (m.find()) {
        String key = "id/" + m.group(1);
        if (!defaults.containsKey(key)) {
          Element it = outDoc.createElement("item");
          it.setAttribute("type", "id");
          it.setAttribute("name", m.group(1));
          defaults.put(key, it);
        }
      }
    }
    // one definition (format / enum / flag) per attr; later ones become plain references
    Set<String> defined = new HashSet<>();
    // Folders are walked in sorted order and each folder in insertion order, so the first defining
    // <attr> in that order keeps its format and children.
    for (var folder : values.values()) {
      for (Iterator<Map.Entry<String, Element>> it = folder.entrySet().iterator(); it.hasNext(); ) {
        var e = it.next();
        Element el = e.getValue();
        if (el.getTagName().equals("attr")) {
          // A top-level <attr> with a definition is dropped once its name has been defined; a bare
          // <attr name> is always kept.
          if (isAttrDef(el) && !defined.add(el.getAttribute("name"))) it.remove();
        } else if (el.getTagName().equals("declare-styleable")) {
          // Within each styleable, a repeated attr name is removed. android: attrs stay only if
          // the framework apk knows them, and they are reduced to bare references. An own attr
          // keeps its definition only if no earlier one was seen.
          Set<String> seen = new HashSet<>();
          for (Element a : children(el, "attr")) {
            String an = a.getAttribute("name");
            // children returns a separate list, so removing nodes from el here does not disturb
            // the loop.
            if (!seen.add(an)) { el.removeChild(a); continue; }
            if (an.startsWith("android:")) {
              if (!fw.contains("attr/" + an.substring(8))) { el.removeChild(a); warnings.add("dropped styleable attr " + an + " (not in -I framework)"); }
              else stripDef(a);
              continue;
            }
            if (isAttrDef(a) && !defined.add(an)) stripDef(a);
          }
        }
      }
    }
    // drop anything that references framework resources unknown to the -I apk; inline macros
    Pattern fwRef = Pattern.compile("[@?]android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)");
    // fwRef reads "@android:string/ok" as string/ok and "?android:textColor", which has no type,
    // as attr/textColor; each match must be present in fw.
    for (var folder : values.values()) {
      for (Iterator<Map.Entry<String, Element>> it = folder.entrySet().iterator(); it.hasNext(); ) {
        Element el = it.next().getValue();
        // Macros and unknown framework colours are replaced first, so the checks below see the
        // expanded text.
        inlineMacros(el);
        // For anything but a style, one unknown framework reference anywhere in its text drops the
        // whole resource. Styles are handled item by item, so one bad item does not cost the whole
        // style.
        if (!el.getTagName().equals("style") && !fwRefsOk(el.getTextContent(), fwRef)) { it.remove(); warnings.add("dropped " + typeOf(el) + "/" + el.getAttribute("name") + " (framework ref)"); continue; }
        if (el.getTagName().equals("style")) {
          for (Element item : children(el, "item")) {
            String n = item.getAttribute("name");
            if ((n.startsWith("android:") && !fw.contains("attr/" + n.substring(8))) || !fwRefsOk(item.getTextContent(), fwRef)) {
              el.removeChild(item);
              warnings.add("dropped item " + n + " from style " + el.getAttribute("name"));
            }
          }
        }
        // getAttribute returns an empty string when parent is absent, so only elements with a
        // parent are checked. A style whose parent is an unknown framework style is dropped whole.
        String parent = el.getAttribute("parent");
        if (!parent.isEmpty() && !fwRefsOk(parent, fwRef)) { it.remove(); warnings.add("dropped style " + el.getAttribute("name") + " (parent " + parent + ")"); }
      }
    }
    // Runs after framework pruning, since removals there can leave other resources pointing at
    // names that no longer exist.
    pruneUndefined(values, files);
    Transformer tf = TransformerFactory.newInstance().newTransformer();
    tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    // Each values folder becomes one values.xml holding all surviving entries; the added text
    // nodes put each element on its own line with a two-space indent.
    for (var e : values.entrySet()) {
      Document d = db.newDocument();
      Element root = d.createElement("resources");
      d.appendChild(root);
      for (Element el : e.getValue().values()) {
        root.appendChild(d.createTextNode("\n  "));
        root.appendChild(d.importNode(el, true));
      }
      root.appendChild(d.createTextNode("\n"));
      Path t = merged.resolve(e.getKey()).resolve("values.xml");
      Files.createDirectories(t.getParent());
      tf.transform(new DOMSource(d), new StreamResult(t.toFile()));
    }
    // Finds android:name= attributes in raw text, e.g. android:lStar="..." gives lStar, which is
    // then checked against the framework attr set.
    Pattern androidAttr = Pattern.compile("android:([A-Za-z_]+)\\s*=");
    for (var e : files.entrySet()) {
      Path src = e.getValue();
      // The target is the merged folder of the same name, and the winning file keeps its own file
      // name.
      Path t = merged.resolve(e.getKey().substring(0, e.getKey().indexOf('/'))).resolve(src.getFileName());
      Files.createDirectories(t.getParent());
      String folder = t.getParent().getFileName().toString();
      // Non-XML files and anything in raw folders are copied byte for byte, never parsed.
      if (!src.toString().endsWith(".xml") || folder.startsWith("raw")) { Files.copy(src, t); continue; }
      String text = Files.readString(src);
      // A file is rewritten only when its text holds a macro, a framework colour, an unknown
      // framework reference or an unknown android: attribute; otherwise it is copied unchanged.
      boolean dirty = text.contains("@macro/") || text.contains("@android:color/") || !fwRefsOk(text, fwRef);
      Matcher m = androidAttr.matcher(text);
      while (!dirty && m.find()) dirty = !fw.contains("attr/" + m.group(1));
      if (!dirty) { Files.copy(src, t); continue; }
      // Files that need changes are parsed, cleaned attribute by attribute, and serialized again.
      Document d = db.parse(src.toFile());
      cleanXml(d.getDocumentElement(), fwRef);
      tf.transform(new DOMSource(d), new StreamResult(t.toFile()));
    }
  }

  // removing things (framework refs unknown to API 29) can leave dangling @type/name references:
  // drop resources/files that reference undefined resources until nothing changes
  static void pruneUndefined(Map<String, LinkedHashMap<String, Element>> values, Map<String, Path> files) throws IOException {
    // Matches app references such as @drawable/bg or ?attr/colorPrimary. Framework references such
    // as @android:color/white do not match, because "android:" stands between the sigil and the
    // type. The lookarounds stop the sigil from following a word character or '+', and stop the
    // name from running into ':' or a word character.
    Pattern ref = Pattern.compile("(?<![\\w+])[@?](?:\\*?)(color|drawable|dimen|string|style|layout|array|integer|bool|anim|animator|interpolator|font|xml|menu|raw|fraction|plurals|mipmap|transition|attr)/([A-Za-z0-9_.]+)(?![:\\w])");
    Map<Path, String> texts = new HashMap<>();
    // Each XML source is read once here, and the same text is checked on every pass. Non-XML files
    // have no stored text and never cause a drop.
    for (Path f : files.values()) if (f.toString().endsWith(".xml")) texts.put(f, Files.readString(f));
    // Repeats until a pass removes nothing, since each removal can leave further references
    // dangling. For example, color/a is dropped in one pass, a style using it in the next, and a
    // layout using that style after that.
    for (boolean changed = true; changed; ) {
      changed = false;
      Set<String> defined = new HashSet<>();
      for (var folder : values.values())
        for (Element el : folder.values()) {
          String t = typeOf(el);
          if (t.equals("declare-styleable")) {
            // A styleable's own name is not recorded; each attr listed in it counts as a defined
            // attr.
            for (Element a : children(el, "attr")) defined.add("attr/" + a.getAttribute("name"));
          } else defined.add((t.equals("string-array") || t.equals("integer-array") ? "array" : t) + "/" + el.getAttribute("name"));
        }
      for (String k : files.keySet()) {
        String folder = k.substring(0, k.indexOf('/'));
        // The type is the folder name up to the first '-', e.g. key mipmap-anydpi-v26/ic defines
        // mipmap/ic.
        String type = folder.contains("-") ? folder.substring(0, folder.indexOf('-')) : folder;
        defined.add(type + "/" + k.substring(k.indexOf('/') + 1));
      }
      for (var folder : values.values())
        for (Iterator<Map.Entry<String, Element>> it = folder.entrySet().iterator(); it.hasNext(); ) {
          Element el = it.next().getValue();
          // For a resource that is not a style, both its body and its parent are checked.
          String text = el.getTextContent() + " " + el.getAttribute("parent");
          if (el.getTagName().equals("style")) {
            for (Element item : children(el, "item"))
              if (!allDefined(item.getTextContent(), ref, defined)) { el.removeChild(item); warnings.add("dropped item " + item.getAttribute("name") + " from style " + el.getAttribute("name") + " (dangling)"); changed = true; }
            // For a style, only the parent is checked once its items are done, since dangling
            // items were already removed one by one.
            text = el.getAttribute("parent");
          }
          if (!allDefined(text, ref, defined)) { it.remove(); warnings.add("dropped " + typeOf(el) + "/" + el.getAttribute("name") + " (dangling)"); changed = true; }
        }
      for (Iterator<Map.Entry<String, Path>> it = files.entrySet().iterator(); it.hasNext(); ) {
        Path f = it.next().getValue();
        String text = texts.get(f);
        // Files with no stored text (non-XML) are kept regardless.
        if (text != null && !allDefined(text, ref, defined)) {
          it.remove(); warnings.add("dropped file " + f + " (dangling)"); changed = true;
        }
      }
    }
  }

  /**
   * Text without '@' or '?' cannot hold a reference and passes without running the regex.
   * Otherwise, one undefined match is enough to return false.
   */
  static boolean allDefined(String s, Pattern ref, Set<String> defined) {
    if (s == null || (s.indexOf('@') < 0 && s.indexOf('?') < 0)) return true;
    Matcher m = ref.matcher(s);
    while (m.find()) if (!defined.contains(m.group(1) + "/" + m.group(2))) return false;
    return true;
  }

  /**
   * Walks the tree depth-first, expanding each attribute value through fixValue before judging it.
   */
  static void cleanXml(Element el, Pattern fwRef) {
    NamedNodeMap attrs = el.getAttributes();
    // Iterates backwards because removing an attribute shrinks the live NamedNodeMap and would
    // shift the indices still to be visited.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      String v = fixValue(a.getValue());
      a.setValue(v);
      // An android-namespace attribute is dropped when the framework apk has no attr of that local
      // name, e.g. android:lStar.
      boolean unknownAttr = ANDROID_NS.equals(a.getNamespaceURI()) && !fw.contains("attr/" + a.getLocalName());
      if (unknownAttr || !fwRefsOk(v, fwRef)) { el.removeAttributeNode(a); warnings.add("dropped attribute " + a.getName() + "=\"" + v + "\" in <" + el.getTagName() + ">"); }
    }
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element c) cleanXml(c, fwRef);
  }

  /**
   * Returns true for null or for text without "android:", and false as soon as one framework
   * reference is missing from fw.
   */
  static boolean fwRefsOk(String s, Pattern fwRef) {
    if (s == null || !s.contains("android:")) return true;
    Matcher m = fwRef.matcher(s);
    while (m.find()) {
      // A reference without a type, e.g. ?android:textColor, is taken to be an attr.
      String type = m.group(1) == null ? "attr" : m.group(1);
      if (!fw.contains(type + "/" + m.group(2))) return false;
    }
    return true;
  }

  /**
   * Rewrites only text nodes that hold a macro or framework colour reference; attributes are not
   * touched here.
   */
  static void inlineMacros(Element el) {
    for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Text t && (t.getData().contains("@macro/") || t.getData().contains("@android:color/"))) {
        t.setData(fixValue(t.getData()));
      } else if (n instanceof Element c) inlineMacros(c);
    }
  }

  static final Pattern FW_COLOR = Pattern.compile("@android:color/([A-Za-z0-9_]+)");

  // inline <macro>s; @android:color/system_* (API 31 dynamic colours, unknown to API 29) -> grey literal
  static String fixValue(String v) {
    // Makes up to three passes, so a macro whose value uses another macro is expanded at most
    // three levels deep; each pass replaces every known macro.
    for (int pass = 0; pass < 3 && v.contains("@macro/"); pass++)
      for (var mc : macros.entrySet()) v = v.replace("@macro/" + mc.getKey(), mc.getValue());
    if (v.contains("@android:color/")) {
      Matcher m = FW_COLOR.matcher(v);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        boolean known = fw.contains("color/" + m.group(1));
        if (!known) warnings.add("replaced @android:color/" + m.group(1) + " by #ff808080");
        // quoteReplacement keeps the inserted text literal; a known colour reference is put back
        // unchanged.
        m.appendReplacement(sb, Matcher.quoteReplacement(known ? m.group() : "#ff808080"));
      }
      m.appendTail(sb);
      v = sb.toString();
    }
    return v;
  }

  /**
   * An attr counts as a definition when it has a format or any child element, e.g. <enum> or
   * <flag> entries.
   */
  static boolean isAttrDef(Element a) { return a.hasAttribute("format") || !children(a, null).isEmpty(); }

  /**
   * Leaves only the name: the format and every child node, whitespace included, are removed, so
   * the definition becomes a reference.
   */
  static void stripDef(Element a) {
    a.removeAttribute("format");
    for (Element c : children(a, null)) a.removeChild(c);
    while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
  }

  /**
   * Keeps the first styleable's attrs in their order and appends from the later one only names not
   * yet present.
   */
  static void unionStyleable(Element into, Element from) {
    Set<String> have = new HashSet<>();
    for (Element a : children(into, "attr")) have.add(a.getAttribute("name"));
    for (Element a : children(from, "attr"))
      if (have.add(a.getAttribute("name"))) into.appendChild(into.getOwnerDocument().importNode(a, true));
  }

  /**
   * Returns a new list of element children, or all of them when tag is null, so callers may remove
   * nodes while looping over it.
   */
  static List<Element> children(Element e, String tag) {
    List<Element> r = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element c && (tag == null || c.getTagName().equals(tag))) r.add(c);
    return r;
  }

  // ---- R classes -------------------------------------------------------------------------------
  static Map<String, String> readMergedRtxt(Path f) throws IOException {
    Map<String, String> t = new HashMap<>();
    for (String l : Files.readAllLines(f)) {
      String[] p = l.split(" ", 4);
      // Only scalar lines count, e.g. "int attr colorPrimary 0x7f030001" gives attr/colorPrimary
      // mapped to 0x7f030001; int[] styleable lines fail the "int" test.
      if (p.length == 4 && p[0].equals("int")) t.put(p[1] + "/" + p[2], p[3].trim());
    }
    return t;
  }

  /**
   * Builds one R class for a library package from its R.txt files, taking every id from the merged
   * table so the library's constants match the app's resources.
   */
  static void writeLibraryR(String pkg, List<Path> rtxts, Map<String, String> table, Path gen) throws IOException {
    // TreeMaps sort the nested classes and their fields by name. When several R.txt files name the
    // same field, the later one overwrites it.
    Map<String, Map<String, String>> byType = new TreeMap<>();
    for (Path f : rtxts) {
      List<String> lines = Files.readAllLines(f);
      for (int i = 0; i < lines.size(); i++) {
        String[] p = lines.get(i).split(" ", 4);
        if (p.length < 4) continue;
        String type = p[1], name = p[2];
        Map<String, String> fields = byType.computeIfAbsent(type, k -> new TreeMap<>());
        if (p[0].equals("int[]")) {
          // library's own styleable layout; children are the next N "int styleable <name>_<attr> idx" lines
          String[] ids = p[3].replaceAll("[{}\\s]", "").split(",");
          // An empty array "{ }" yields no children; otherwise the element count says how many of
          // the following lines belong to this styleable.
          int count = p[3].replaceAll("[{}\\s]", "").isEmpty() ? 0 : ids.length;
          List<long[]> entries = new ArrayList<>(); // {finalId, originalIndex}
          List<String> childNames = new ArrayList<>();
          for (int k = 1; k <= count && i + k < lines.size(); k++) {
            String[] c = lines.get(i + k).split(" ", 4);
            // The attr name is the child name minus the styleable name and '_', e.g.
            // Foo_colorPrimary in styleable Foo gives colorPrimary.
            String attr = c[2].substring(name.length() + 1);
            // idx is the child's slot in the library's own array; for android_ attrs the id is
            // read from that slot.
            int idx = Integer.parseInt(c[3].trim());
            long id;
            if (attr.startsWith("android_")) id = Long.decode(ids[idx]); // framework id, keep as is
            else {
              String v = table.get("attr/" + attr);
              // A missing attr is recorded as id 0 with a warning, and it still takes a slot.
              if (v == null) { warnings.add(pkg + ": no attr " + attr); id = 0; } else id = Long.decode(v);
            }
            entries.add(new long[] {id, childNames.size()});
            childNames.add(c[2]);
          }
          // Skips the child lines just consumed.
          i += count;
          // Sorting by final id reorders the array, and each child constant is then set to its new
          // position. For example, Foo_b (index 0, id 0x7f030005) and Foo_a (index 1, id
          // 0x7f030002) become Foo_a = 0, Foo_b = 1 and Foo = { 0x7f030002, 0x7f030005 }.
          entries.sort(Comparator.comparingLong(x -> x[0]));
          StringBuilder arr = new StringBuilder("{ ");
          for (int k = 0; k < entries.size(); k++) {
            arr.append(k > 0 ? ", " : "").append(String.format("0x%08x", entries.get(k)[0]));
            fields.put(childNames.get((int) entries.get(k)[1]), "int " + k);
          }
          fields.put(name, "int[] " + arr.append(" }"));
        } else {
          String v = table.get(type + "/" + name);
          // Resources missing from the merged table, e.g. ones dropped during the merge, get no
          // field, only a warning.
          if (v == null) { warnings.add(pkg + ": no " + type + "/" + name); continue; }
          fields.put(name, "int " + v);
        }
      }
    }
    StringBuilder sb = new StringBuilder("/* generated by AndroidPrep from the library's R.txt and the merged R.txt */\n");
    sb.append("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
    for (var t : byType.entrySet()) {
      sb.append("  public static final class ").append(t.getKey()).append(" {\n    private ").append(t.getKey()).append("() {}\n");
      for (var f : t.getValue().entrySet()) {
        // Each stored value is "type initializer", split at the first space, e.g. "int[] { ... }"
        // gives int[] and { ... }.
        String[] tv = f.getValue().split(" ", 2);
        sb.append("    public static ").append(tv[0]).append(' ').append(f.getKey()).append(" = ").append(tv[1]).append(";\n");
      }
      sb.append("  }\n");
    }
    sb.append("}\n");
    // Package dots become directories under gen.
    Path t = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
    Files.createDirectories(t.getParent());
    Files.writeString(t, sb.toString());
  }

  // ---- utils ----------------------------------------------------------------------------------
  static void run(List<String> cmd) throws Exception {
    // stderr is merged into stdout and read fully before waitFor, so the child cannot stall on a
    // full pipe.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String outText = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (!outText.isBlank()) System.out.print(outText);
    // A non-zero exit stops the whole run after the tool's output has been printed.
    if (rc != 0) throw new IllegalStateException("command failed (" + rc + "): " + String.join(" ", cmd));
  }

  /**
   * Does nothing if the path is missing.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts deeper paths before their parents, so each directory is already empty
      // when it is deleted.
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
