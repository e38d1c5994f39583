// Stand-in for the app's web API: the in-memory data (loaded from /devserver/seed.json) and the answer to each path.
package devserver;

import com.google.gson.*;
import java.io.*;
import java.awt.image.BufferedImage;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.imageio.ImageIO;
import static java.nio.charset.StandardCharsets.UTF_8;

class Api {
	static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
	static final long TOKEN_MS = 7L * 24 * 3600 * 1000, SMS_MS = 10 * 60 * 1000;
	static final int TEACHER = 50, PARENT = 54;
	static final Comparator<JsonObject> NEWEST = (x, y) -> Long.compare(lng(y, "Id"), lng(x, "Id"));

	record Part(String name, String file, byte[] data) {}
	record FileRec(String name, byte[] data, int w, int h) {}
	record Tok(String acc, long exp) {}
	record Sms(String code, long exp) {}

	/** One request: query and form/multipart fields (names looked up ignoring case), uploaded files, the token's account. */
	static final class Req {
		final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		final List<String[]> all = new ArrayList<>();
		final List<Part> files = new ArrayList<>();
		JsonObject acc;
		String token;
		void put(String k, String v) { all.add(new String[]{k, v}); p.putIfAbsent(k, v); }
		String p(String k) { return p.get(k); }
		String id() { return s(acc, "Id"); }
	}

	JsonObject seed;
	final Map<String, JsonObject> areas = new LinkedHashMap<>();
	List<JsonObject> schools, grades, classes, accounts, students, items, banners, integrals, posts, comments, messages, receipts;
	final Set<String> likes = new HashSet<>();
	final Map<String, FileRec> files = new HashMap<>();
	final Map<String, Tok> tokens = new HashMap<>();
	final Map<String, Sms> sms = new HashMap<>();
	final Random rnd = new Random();
	long seq;
	String base = "http://127.0.0.1:8090";

	void load(String moreSeed) {
		seed = JsonParser.parseReader(new InputStreamReader(res("seed.json"), UTF_8)).getAsJsonObject();
		JsonObject more = JsonParser.parseString(moreSeed).getAsJsonObject();
		for (String k : more.keySet()) seed.getAsJsonArray(k).addAll(more.getAsJsonArray(k));
		areas.clear();
		for (JsonObject a : list("Areas")) areas.put(s(a, "Id"), a);
		schools = list("Schools"); grades = list("Grades"); classes = list("Classes"); accounts = list("Accounts");
		students = list("Students"); items = list("Items"); banners = list("Banners"); integrals = list("Integrals");
		posts = list("Posts"); comments = list("Comments"); messages = list("Messages"); receipts = list("Receipts");
		likes.clear(); likes.addAll(strs(seed, "Likes"));
		files.clear(); tokens.clear(); sms.clear();
		seq = 0;
		FileRec ph;
		try { ph = file("placeholder.png", res("placeholder.png").readAllBytes()); } catch (IOException e) { throw new UncheckedIOException(e); }
		for (List<JsonObject> l : List.of(schools, grades, classes, accounts, students, items, banners, integrals, posts, comments, messages))
			for (JsonObject x : l) {
				seq = Math.max(seq, lng(x, "Id"));
				for (String k : List.of("ThumbnailId", "LogoId", "HeadImgId", "HeadmasterHeadImgId")) placeholder(s(x, k), ph);
				for (String id : strs(x, "Pictures")) placeholder(id, ph);
			}
		for (String id : strs(seed, "SystemImages")) placeholder(id, ph);
		files.put("jalvara", new FileRec("jalvara.apk", ph.data(), 0, 0)); // the version's download: a placeholder file
	}

	private void placeholder(String id, FileRec ph) {
		if (id.isEmpty() || id.equals("0")) return;
		files.putIfAbsent(id, new FileRec(id + ".png", ph.data(), ph.w(), ph.h()));
		seq = Math.max(seq, num(id, 0));
	}

	private static InputStream res(String name) {
		InputStream in = Api.class.getResourceAsStream("/devserver/" + name);
		if (in == null) throw new IllegalStateException("/devserver/" + name + " not on the classpath (add stubs/server/data)");
		return in;
	}

	private List<JsonObject> list(String k) {
		List<JsonObject> l = new ArrayList<>();
		if (seed.has(k)) for (JsonElement e : seed.getAsJsonArray(k)) l.add(e.getAsJsonObject());
		return l;
	}

	// ---- small JSON helpers ----

	static JsonObject put(JsonObject j, Object... kv) {
		for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], G.toJsonTree(kv[i + 1]));
		return j;
	}

	static JsonObject o(Object... kv) { return put(new JsonObject(), kv); }

	static JsonObject ok(Object data) { return o("Status", 200, "Msg", "", "Data", data); }

	static JsonObject err(int status, String msg) { return o("Status", status, "Msg", msg); }

	static String s(JsonObject o, String k) {
		return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
	}

	static int i(JsonObject o, String k) { return (int) lng(o, k); }

	static long lng(JsonObject o, String k) {
		try { return Long.parseLong(s(o, k).trim()); } catch (RuntimeException e) { return 0; }
	}

	static int num(String v, int def) {
		try { return Integer.parseInt(v.trim()); } catch (RuntimeException e) { return def; }
	}

	static List<String> strs(JsonObject o, String k) {
		List<String> l = new ArrayList<>();
		if (o != null && o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
		return l;
	}

	static JsonObject find(List<JsonObject> l, String id) {
		for (JsonObject x : l) if (s(x, "Id").equals(id)) return x;
		return null;
	}

	static String now(String f) { return LocalDateTime.now().format(DateTimeFormatter.ofPattern(f)); }

	static String now() { return now("yyyy-MM-dd HH:mm:ss"); }

	String nextId() { return String.valueOf(++seq); }

	/** Serves items [pageNumber*pageSize, (pageNumber+1)*pageSize) of l (0-based pages) with the total count. */
	static JsonObject page(Req r, List<JsonObject> l, Function<JsonObject, JsonObject> view) {
		int n = Math.max(0, num(r.p("pageNumber"), 0)), z = num(r.p("pageSize"), 20);
		if (z <= 0) z = 20;
		List<JsonObject> out = new ArrayList<>();
		for (long k = (long) n * z; k < Math.min(l.size(), (long) (n + 1) * z); k++) out.add(view.apply(l.get((int) k)));
		return o("Total", l.size(), "List", out);
	}

	static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> p, Comparator<JsonObject> order) {
		List<JsonObject> out = new ArrayList<>(l.stream().filter(p).toList());
		if (order != null) out.sort(order);
		return out;
	}

	/** An area matches the filter when it is the filter or lies under it; "0" or empty means everywhere. */
	boolean inArea(String area, String filter) {
		if (filter == null || filter.isEmpty() || filter.equals("0")) return true;
		for (String a = area; !a.isEmpty() && !a.equals("0"); a = s(areas.get(a), "Pid")) if (a.equals(filter)) return true;
		return false;
	}

	// ---- files and views ----

	static FileRec file(String name, byte[] b) {
		int w = 0, h = 0;
		try {
			BufferedImage img = ImageIO.read(new ByteArrayInputStream(b));
			if (img != null) { w = img.getWidth(); h = img.getHeight(); }
		} catch (IOException | RuntimeException ignored) { }
		return new FileRec(name, b, w, h);
	}

	String store(Part p) {
		String id = nextId();
		files.put(id, file(p.file(), p.data()));
		return id;
	}

	String url(String fileId) {
		FileRec f = files.get(fileId);
		if (f == null) return "";
		int dot = f.name().lastIndexOf('.');
		return base + "/Files/" + fileId + (dot < 0 ? "" : f.name().substring(dot).toLowerCase());
	}

	JsonObject image(String id) {
		FileRec f = files.get(id);
		return o("Id", id, "Name", f.name(), "Url", url(id), "Size", "" + f.data().length, "Width", "" + f.w(), "Height", "" + f.h());
	}

	JsonObject acc(String id) { return find(accounts, id); }

	JsonObject byMobile(String m) {
		for (JsonObject a : accounts) if (s(a, "MobileNumber").equals(m)) return a;
		return null;
	}

	static boolean hasRole(JsonObject a, int role) { return strs(a, "Roles").contains(String.valueOf(role)); }

	String areaName(String id) { return s(areas.get(id), "Name"); }

	int likeCount(String target) {
		int n = 0;
		for (String k : likes) if (k.endsWith(":" + target)) n++;
		return n;
	}

	JsonObject user(JsonObject a) {
		String m = s(a, "MobileNumber");
		return o("Id", s(a, "Id"), "Name", s(a, "Name"), "Role", i(a, "Role"), "CurrentRole", i(a, "Role"),
				"IsDoubleRole", strs(a, "Roles").size() > 1, "sex", i(a, "Sex"), "HeadImgUrl", url(s(a, "HeadImgId")), "LoginAccount", m, "MobileNumber", m,
				"LoginPassword", s(a, "LoginPassword"), "SchoolId", s(a, "SchoolId"));
	}

	String issue(JsonObject a) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, new Tok(s(a, "Id"), System.currentTimeMillis() + TOKEN_MS));
		return t;
	}

	/** UnixExpirationTime is in the client's unit: epoch milliseconds x 10000 (BaseProcessor compares currentTimeMillis()*10000). */
	JsonObject tokenData(String t) {
		long exp = tokens.get(t).exp();
		String at = LocalDateTime.ofInstant(Instant.ofEpochMilli(exp), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		return o("Token", t, "ExpirationTime", at, "UnixExpirationTime", exp * 10000);
	}

	/** The account of a live token, or null when the token is missing, unknown or expired. */
	JsonObject account(String token) {
		Tok t = token == null ? null : tokens.get(token);
		if (t != null && t.exp() < System.currentTimeMillis()) { tokens.remove(token); t = null; }
		return t == null ? null : acc(t.acc());
	}

	JsonObject school(JsonObject sc) {
		FileRec logo = files.get(s(sc, "LogoId"));
		return put(sc.deepCopy(), "LogoUrl", url(s(sc, "LogoId")), "Width", logo == null ? 0 : logo.w(), "Height", logo == null ? 0 : logo.h(),
				"HeadmasterHeadImgUrl", url(s(sc, "HeadmasterHeadImgId")), "AreaName", areaName(s(sc, "AreaId")));
	}

	JsonObject item(JsonObject it) {
		String id = s(it, "Id"), th = s(it, "ThumbnailId");
		FileRec f = files.get(th);
		return put(it.deepCopy(), "ThumbnailUrl", url(th), "ImageUrl", url(th), "Width", f == null ? 0 : f.w(), "Height", f == null ? 0 : f.h(),
				"AreaName", areaName(s(it, "AreaId")), "LikeAmount", likeCount(id),
				"CommentAmount", where(comments, c -> s(c, "TargetId").equals(id), null).size(), "CreatedTime", s(it, "ReleaseTime"));
	}

	JsonObject banner(JsonObject b) {
		String th = s(b, "ThumbnailId");
		return put(b.deepCopy(), "ImageUrl", url(th), "ThumbnailUrl", url(th), "UpdatedTime", s(b, "ReleaseTime"));
	}

	JsonObject comment(JsonObject c) {
		JsonObject a = acc(s(c, "AuthorId"));
		String first = "0".equals(s(c, "Pid")) ? "true" : "false";
		return put(c.deepCopy(), "AdminName", s(a, "Name"), "HeadImgId", s(a, "HeadImgId"), "HeadImgUrl", url(s(a, "HeadImgId")),
				"TargetOwnerName", s(acc(s(c, "TargetOwnerId")), "Name"), "IsFirstComment", first, "isFirstComment", first);
	}

	JsonObject post(JsonObject p, Req r) {
		String id = s(p, "Id");
		JsonObject a = acc(s(p, "AuthorId"));
		JsonObject cc = put(p.deepCopy(), "EmployeeName", s(a, "Name"), "HeadImgId", s(a, "HeadImgId"), "HeadImgUrl", url(s(a, "HeadImgId")),
				"LikeAmount", likeCount(id), "isLiked", likes.contains(r.id() + ":" + id) ? 1 : 0,
				"Pictures", strs(p, "Pictures").stream().filter(files::containsKey).map(this::image).toList());
		return o("ClassCircle", cc,
				"FirstCommentList", where(comments, c -> s(c, "TargetId").equals(id) && s(c, "Pid").equals("0"), NEWEST).stream().map(this::comment).toList(),
				"SecondCommentList", where(comments, c -> s(c, "TargetId").equals(id) && !s(c, "Pid").equals("0"), null).stream().map(this::comment).toList());
	}

	JsonObject member(String id, boolean read) {
		JsonObject a = acc(id);
		return o("Id", id, "EmployeeName", s(a, "Name"), "MobileNumber", s(a, "MobileNumber"), "HeadImgUrl", url(s(a, "HeadImgId")),
				"FirstLetter", s(a, "FirstLetter"), "IsRead", read);
	}

	JsonObject msg(JsonObject m, JsonObject receipt) {
		JsonObject from = acc(s(m, "SenderId"));
		return o("Id", s(m, "Id"), "EmployeeName", s(from, "Name"), "HeadImgUrl", url(s(from, "HeadImgId")),
				"Content", s(m, "Content"), "Time", s(m, "Time"), "IsRead", receipt == null || receipt.get("IsRead").getAsBoolean());
	}

	/** The classes of an account under its active role: taught ones for a teacher, the children's ones for a parent. */
	List<String> classIds(JsonObject a) {
		if (i(a, "Role") == TEACHER) return strs(a, "Classes");
		return students.stream().filter(st -> strs(st, "Parents").contains(s(a, "Id"))).map(st -> s(st, "OrganizeId")).distinct().toList();
	}

	/** Whom an account may message: a teacher the teachers of the school and the parents in the own classes; a parent the children's teachers. */
	List<Set<String>> recipients(JsonObject a) {
		List<String> cls = classIds(a);
		boolean teacher = i(a, "Role") == TEACHER;
		Set<String> t = new LinkedHashSet<>(), p = new LinkedHashSet<>();
		for (JsonObject x : accounts)
			if (hasRole(x, TEACHER) && (teacher ? s(x, "SchoolId").equals(s(a, "SchoolId")) : !Collections.disjoint(strs(x, "Classes"), cls)))
				t.add(s(x, "Id"));
		if (teacher) for (JsonObject st : students) if (cls.contains(s(st, "OrganizeId"))) p.addAll(strs(st, "Parents"));
		t.remove(s(a, "Id"));
		p.remove(s(a, "Id"));
		return List.of(t, p);
	}

	// ---- accounts ----

	JsonObject accessToken(Req r) {
		JsonObject a = byMobile(r.p("MobileNumber"));
		if (a == null || !s(a, "LoginPassword").equals(r.p("LoginPassword"))) throw new SecurityException("bad credentials");
		return ok(tokenData(issue(a)));
	}

	JsonObject login(Req r) {
		String m = r.p("MobileNumber"), pw = r.p("Password");
		JsonObject a = byMobile(m);
		boolean bySms = pw != null && pw.equals(validSms(m));
		if (a == null || pw == null || !(pw.equals(s(a, "LoginPassword")) || bySms)) return err(400, "手机号或密码错误");
		if (bySms) sms.put(m, new Sms(pw, 0));
		integrals.add(o("Id", nextId(), "AccountId", s(a, "Id"), "Name", "移动端登录", "Time", now("yyyy-MM-dd HH:mm"), "value", 3));
		return ok(put(user(a), "TokenData", tokenData(issue(a))));
	}

	String validSms(String mobile) {
		Sms c = mobile == null ? null : sms.get(mobile);
		return c == null || c.exp() < System.currentTimeMillis() ? null : c.code();
	}

	String smsCode(String mobile) {
		Sms c = sms.get(mobile);
		return c == null ? null : c.code();
	}

	JsonObject sendSms(Req r) {
		String m = r.p("MobileNumber");
		if (m == null || m.isEmpty()) return err(400, "请输入手机号");
		if (byMobile(m) == null) return err(404, "该手机号未注册");
		String code = String.format("%06d", rnd.nextInt(1000000));
		sms.put(m, new Sms(code, System.currentTimeMillis() + SMS_MS));
		System.out.println("[devserver] SMS to " + m + ": 验证码 " + code);
		return ok(null);
	}

	JsonObject checkCode(Req r) {
		String c = validSms(r.p("MobileNumber"));
		return c != null && c.equals(r.p("Code")) ? ok(c) : err(400, "验证码错误或已过期");
	}

	JsonObject resetPassword(Req r) {
		String m = r.p("MobileNumber"), c = validSms(m), pw = r.p("NewPassword");
		JsonObject a = byMobile(m);
		if (a == null || c == null || !c.equals(r.p("VerificationCode"))) return err(400, "验证码错误或已过期");
		if (pw == null || pw.isEmpty()) return err(400, "请输入新密码");
		a.addProperty("LoginPassword", pw);
		sms.put(m, new Sms(c, 0));
		return ok(null);
	}

	JsonObject modifyPassword(Req r) {
		JsonObject a = byMobile(r.p("MobileNumber"));
		String pw = r.p("NewPassword");
		if (a == null || !s(a, "LoginPassword").equals(r.p("OldPassword"))) return err(400, "原密码错误");
		if (pw == null || pw.isEmpty()) return err(400, "请输入新密码");
		a.addProperty("LoginPassword", pw);
		return ok(null);
	}

	JsonObject logout(Req r) {
		if (r.token != null) tokens.remove(r.token);
		return ok(null);
	}

	JsonObject changeIdentity(Req r) {
		int role = num(r.p("Type"), 0);
		if (!hasRole(r.acc, TEACHER) || !hasRole(r.acc, PARENT) || !hasRole(r.acc, role)) return err(400, "您没有该身份");
		r.acc.addProperty("Role", role);
		return ok(put(user(r.acc), "TokenData", tokenData(r.token)));
	}

	JsonObject personalInfo(Req r) {
		int role = i(r.acc, "Role");
		return ok(o("Type", role, role == TEACHER ? "Teacher" : "Parent", o("Sex", i(r.acc, "Sex"))));
	}

	JsonObject updatePersonalInfo(Req r) {
		String n = r.p("EmployeeName");
		if (n == null || n.trim().isEmpty()) return err(400, "姓名不能为空");
		r.acc.addProperty("Name", n.trim());
		return ok(null);
	}

	JsonObject systemImages(Req r) { return ok(strs(seed, "SystemImages").stream().map(this::image).toList()); }

	/** multipart: stores the "image" part as the new head image; form: HeadImgId picks one of the system images. */
	JsonObject uploadAvatar(Req r) {
		String id;
		if (!r.files.isEmpty()) id = store(r.files.get(0));
		else if (strs(seed, "SystemImages").contains(r.p("HeadImgId"))) id = r.p("HeadImgId");
		else return err(400, "请选择头像");
		r.acc.addProperty("HeadImgId", id);
		return ok(url(id));
	}

	JsonObject integrals(Req r) { return ok(page(r, where(integrals, x -> s(x, "AccountId").equals(r.id()), NEWEST), x -> x)); }

	JsonObject aboutUs(Req r) { return ok(base + "/Page/AboutUs"); }

	JsonObject version(Req r) {
		JsonObject v = seed.getAsJsonObject("Version").deepCopy();
		return put(v, "download", base + s(v, "download"));
	}

	// ---- areas, information, banners ----

	JsonObject areaVersion(Req r) { return ok(s(seed, "AreaVersion")); }

	JsonObject area(Req r) {
		List<JsonObject> p = new ArrayList<>(), c = new ArrayList<>(), d = new ArrayList<>();
		for (JsonObject a : areas.values()) {
			String pid = s(a, "Pid");
			(pid.equals("0") ? p : s(areas.get(pid), "Pid").equals("0") ? c : d).add(a);
		}
		return ok(o("ProvinceList", p, "CityList", c, "CountyList", d));
	}

	/** Information of one type, newest first (top items before), of a school when schoolId is given, else of the area and below. */
	List<JsonObject> infos(String type, String area, String school) {
		boolean bySchool = school != null && !school.isEmpty() && !school.equals("0");
		return where(items, it -> s(it, "Type").equals(type) && (bySchool ? s(it, "SchoolId").equals(school) : inArea(s(it, "AreaId"), area)),
				Comparator.comparing((JsonObject x) -> i(x, "IsTop")).thenComparing(x -> s(x, "ReleaseTime")).thenComparing(x -> lng(x, "Id")).reversed());
	}

	JsonObject homeInfo(Req r) {
		return ok(o("InfoList", page(r, infos("10", r.p("areaId"), null), this::item),
				"BroacastList", where(banners, b -> i(b, "Type") == 100, Comparator.comparing(b -> i(b, "SortNumber"))).stream().map(this::banner).toList()));
	}

	JsonObject infoList(Req r) { return ok(page(r, infos(r.p("type"), r.p("areaId"), r.p("schoolId")), this::item)); }

	JsonObject infoDetail(Req r) {
		JsonObject it = find(items, r.p("id"));
		if (it == null) return err(404, "资讯不存在");
		it.addProperty("ReadAmount", i(it, "ReadAmount") + 1);
		return ok(item(it));
	}

	JsonObject broadcasts(Req r) {
		int type = num(r.p("type"), 0);
		return ok(page(r, where(banners, b -> i(b, "Type") == type, Comparator.comparing(b -> i(b, "SortNumber"))), this::banner));
	}

	// ---- schools and classes ----

	JsonObject schoolList(Req r) {
		return ok(page(r, where(schools, sc -> inArea(s(sc, "AreaId"), r.p("AreaId")), Comparator.comparing(sc -> lng(sc, "Id"))), this::school));
	}

	JsonObject schoolDetail(Req r) {
		JsonObject sc = find(schools, r.p("id"));
		return sc == null ? err(404, "学校不存在") : ok(school(sc));
	}

	JsonObject schoolPage(Req r, String page) {
		if (find(schools, r.p("id")) == null) return err(404, "学校不存在");
		String u = base + "/Page/" + page + "?id=" + r.p("id");
		return o("Status", 200, "Msg", u, "Data", u);
	}

	JsonObject orgs(Req r, List<JsonObject> l) {
		return ok(page(r, where(l, g -> s(g, "Pid").equals(r.p("pid")), Comparator.comparing(g -> i(g, "SortNumber"))), g -> g));
	}

	JsonObject studentList(Req r) {
		return ok(page(r, where(students, st -> s(st, "OrganizeId").equals(r.p("classId")), Comparator.comparing(st -> lng(st, "Id"))),
				st -> { JsonObject v = put(st.deepCopy(), "HeadImgUrl", url(s(st, "HeadImgId"))); v.remove("Parents"); return v; }));
	}

	JsonObject teacherList(Req r) {
		String c = r.p("classId");
		return ok(page(r, where(accounts, a -> hasRole(a, TEACHER) && strs(a, "Classes").contains(c), null), a -> o(
				"Id", s(a, "Id"), "TeacherName", s(a, "Name"), "Sex", s(a, "Sex"), "SchoolId", s(a, "SchoolId"),
				"SchoolName", s(find(schools, s(a, "SchoolId")), "SchoolName"), "HeadImgId", s(a, "HeadImgId"), "HeadImgUrl", url(s(a, "HeadImgId")),
				"JobNumber", s(a, "JobNumber"), "MobileNumber", s(a, "MobileNumber"), "OrganizeId", c)));
	}

	// ---- class circle, comments, likes ----

	JsonObject myClasses(Req r) {
		List<String> ids = classIds(r.acc);
		return ok(where(classes, c -> ids.contains(s(c, "Id")), null));
	}

	JsonObject circleList(Req r) {
		return ok(page(r, where(posts, p -> s(p, "ClassId").equals(r.p("classId")), NEWEST), p -> post(p, r)));
	}

	JsonObject addCircle(Req r) {
		String cls = r.p("ClassId"), text = r.p("Content") == null ? "" : r.p("Content");
		if (find(classes, cls) == null) return err(404, "班级不存在");
		List<String> pics = r.files.stream().filter(f -> f.name().equals("image")).map(this::store).toList();
		if (text.trim().isEmpty() && pics.isEmpty()) return err(400, "内容不能为空");
		JsonObject p = o("Id", nextId(), "ClassId", cls, "AuthorId", r.id(), "Content", text, "CreatedTime", now(),
				"Status", "1", "Type", "1", "IsReply", 1, "Pictures", pics);
		posts.add(p);
		return ok(null);
	}

	/** A first comment targets a post or an information item; a reply targets a comment and hangs under that thread's first comment. */
	JsonObject addComment(Req r, boolean circle) {
		String target = r.p("TargetId"), text = r.p("Content") == null ? "" : r.p("Content").trim();
		if (text.isEmpty()) return err(400, "评论内容不能为空");
		JsonObject c = o("Id", nextId(), "AuthorId", r.id(), "Content", text, "CreatedTime", now(), "Status", "1");
		if ("true".equalsIgnoreCase(r.p("IsFirst"))) {
			JsonObject t = find(circle ? posts : items, target);
			if (t == null) return err(404, "评论对象不存在");
			put(c, "TargetId", target, "Type", circle ? "1" : s(t, "Type"), "Pid", "0", "TargetOwnerId", s(t, "AuthorId"));
		} else {
			JsonObject to = find(comments, target);
			if (to == null) return err(404, "评论不存在");
			put(c, "TargetId", s(to, "TargetId"), "Type", s(to, "Type"), "Pid", s(to, "Pid").equals("0") ? s(to, "Id") : s(to, "Pid"),
					"TargetOwnerId", s(to, "AuthorId"));
		}
		comments.add(c);
		return ok(comment(c));
	}

	JsonObject commentList(Req r) {
		String t = r.p("targetId");
		JsonObject pg = page(r, where(comments, c -> s(c, "TargetId").equals(t) && s(c, "Pid").equals("0"), NEWEST), c -> put(comment(c),
				"Children", where(comments, x -> s(x, "Pid").equals(s(c, "Id")), NEWEST.reversed()).stream().map(this::comment).toList()));
		JsonElement total = pg.remove("Total");
		return put(ok(pg), "Totla", total);
	}

	JsonObject like(Req r, boolean add, boolean circle) {
		String t = r.p("TargetId");
		if (find(circle ? posts : items, t) == null) return err(404, "对象不存在");
		if (add) likes.add(r.id() + ":" + t); else likes.remove(r.id() + ":" + t);
		return ok(null);
	}

	JsonObject isLiked(Req r) {
		return o("Status", 200, "Msg", String.valueOf(likes.contains(r.id() + ":" + r.p("targetId"))));
	}

	// ---- messages ----

	JsonObject rightsEmployees(Req r) {
		List<Set<String>> to = recipients(r.acc);
		return ok(o("TeacherList", to.get(0).stream().map(id -> member(id, false)).toList(), "ParentList", to.get(1).stream().map(id -> member(id, false)).toList()));
	}

	JsonObject sendMessage(Req r) {
		if (i(r.acc, "Role") != TEACHER) return err(403, "只有教师可以发送通知");
		String text = r.p("Content");
		if (text == null || text.trim().isEmpty()) return err(400, "请输入内容");
		Set<String> ids = new LinkedHashSet<>();
		for (String[] kv : r.all) if (kv[0].matches("(?i)EmployeeIds(\\[\\d*])?")) for (String id : kv[1].split(",")) if (!id.isBlank()) ids.add(id.trim());
		if (ids.isEmpty()) return err(400, "请选择接收人");
		List<Set<String>> allowed = recipients(r.acc);
		for (String id : ids) if (!allowed.get(0).contains(id) && !allowed.get(1).contains(id)) return err(403, "无权给该用户发送通知");
		String mid = nextId();
		messages.add(o("Id", mid, "SenderId", r.id(), "Content", text, "Time", now()));
		for (String id : ids) receipts.add(o("MessageId", mid, "EmployeeId", id, "IsRead", false));
		return ok(null);
	}

	List<JsonObject> receiptsOf(String messageId) { return where(receipts, x -> s(x, "MessageId").equals(messageId), null); }

	JsonObject receipt(Req r, String messageId) {
		for (JsonObject x : receiptsOf(messageId)) if (s(x, "EmployeeId").equals(r.id())) return x;
		return null;
	}

	JsonObject sendList(Req r) {
		JsonObject pg = page(r, where(messages, m -> s(m, "SenderId").equals(r.id()), NEWEST), m -> put(msg(m, null),
				"UnreadNumber", where(receiptsOf(s(m, "Id")), x -> !x.get("IsRead").getAsBoolean(), null).size()));
		JsonElement total = pg.remove("Total");
		return put(ok(pg), "Total", total);
	}

	JsonObject receiveList(Req r) {
		List<JsonObject> mine = where(messages, m -> receipt(r, s(m, "Id")) != null, NEWEST);
		return ok(page(r, mine, m -> msg(m, receipt(r, s(m, "Id")))));
	}

	JsonObject messageInfo(Req r) {
		JsonObject m = find(messages, r.p("messageId")), rc = receipt(r, r.p("messageId"));
		if (m == null || (rc == null && !s(m, "SenderId").equals(r.id()))) return err(404, "通知不存在");
		if (rc != null) rc.addProperty("IsRead", true);
		return ok(msg(m, rc));
	}

	JsonObject receiveStatus(Req r) {
		JsonObject m = find(messages, r.p("messageId"));
		if (m == null || !s(m, "SenderId").equals(r.id())) return err(404, "通知不存在");
		List<JsonObject> read = new ArrayList<>(), unread = new ArrayList<>();
		for (JsonObject x : receiptsOf(s(m, "Id"))) {
			boolean b = x.get("IsRead").getAsBoolean();
			(b ? read : unread).add(member(s(x, "EmployeeId"), b));
		}
		return ok(o("ReadList", read, "UnreadList", unread));
	}

	JsonObject readMessage(Req r) {
		JsonObject rc = receipt(r, r.p("MessageId"));
		if (rc == null) return err(404, "通知不存在");
		rc.addProperty("IsRead", true);
		return ok(null);
	}

	JsonObject unread(Req r) { return ok(where(receipts, x -> s(x, "EmployeeId").equals(r.id()) && !x.get("IsRead").getAsBoolean(), null).size()); }

	// ---- pages served to the app's WebViews ----

	String page(String name, Req r) {
		JsonObject sc = find(schools, r.p("id"));
		return switch (name) {
			case "AboutUs" -> html("关于我们", s(seed, "AboutUs"));
			case "SchoolIntroduction" -> sc == null ? null : html(s(sc, "SchoolName"), "<h3>学校简介</h3><p>" + s(sc, "Introduction") + "</p><h3>学校历史</h3><p>" + s(sc, "History") + "</p>");
			case "HeadmasterMotto" -> sc == null ? null : html("校长寄语", "<img src=\"" + url(s(sc, "HeadmasterHeadImgId")) + "\" width=\"80\"><p>" + s(sc, "HeadmasterMotto") + "</p>");
			default -> null;
		};
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
				+ "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>";
	}
}
