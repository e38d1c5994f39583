// Stand-in for the app's web API (BaseHttpProcessor.SERVER): an HTTP server on 127.0.0.1:8090 routing each path the app calls to Api.
package devserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class DevServer {
	private static DevServer instance;
	private final Api api = new Api();
	private final Map<String, Route> routes = new HashMap<>();
	private String heldPath;
	private Hold held;
	private String failPath;

	/** An answer held back: arrived completes once the server has made it, it goes out once release completes. */
	public record Hold(CompletableFuture<Void> arrived, CompletableFuture<Void> release) {}

	private record Route(boolean token, Function<Api.Req, JsonObject> fn) {}

	/** path, whether it needs a live Token header (else Status 615), handler. */
	private void routes() {
		Api a = api;
		r("/System/GetAccessToken", false, a::accessToken);
		r("/Login/LoginSubmit", false, a::login);
		r("/Common/SendMessage", false, a::sendSms);
		r("/Common/CheckVerification", false, a::checkCode);
		r("/Common/ResetPassword", false, a::resetPassword);
		r("/Common/ModifyOldPassword", false, a::modifyPassword);
		r("/Common/LogOut", false, a::logout);
		r("/Common/ChangeIdentity", true, a::changeIdentity);
		r("/Common/GetPersonalInfo", true, a::personalInfo);
		r("/Common/UpdatePersonalInfo", true, a::updatePersonalInfo);
		r("/Common/GetSystemImgList", false, a::systemImages);
		r("/Common/UploadAvatar", true, a::uploadAvatar);
		r("/Common/GetMyIntegralList", true, a::integrals);
		r("/Common/GetAboutUsUrl", false, a::aboutUs);
		r("/Common/CheckVersion", false, a::version);
		r("/Common/GetAreaVersion", false, a::areaVersion);
		r("/Common/GetArea", false, a::area);
		r("/Information/GetHomeInfoList", false, a::homeInfo);
		r("/Information/GetInformationListByType", false, a::infoList);
		r("/Information/GetSchoolInformationListByType", false, a::infoList);
		r("/Information/GetInformationDetail", false, a::infoDetail);
		r("/Broadcast/GetBroadcastList", false, a::broadcasts);
		r("/School/GetAllSchoolInfo", false, a::schoolList);
		r("/School/GetSchoolInfoDetail", false, a::schoolDetail);
		r("/School/GetSchoolIntroductionViewUrl", false, q -> a.schoolPage(q, "SchoolIntroduction"));
		r("/School/GetHeadmasterMottoViewUrl", false, q -> a.schoolPage(q, "HeadmasterMotto"));
		r("/School/GetGradeList", false, q -> a.orgs(q, a.grades));
		r("/School/GetClassList", false, q -> a.orgs(q, a.classes));
		r("/Student/GetStudentList", false, a::studentList);
		r("/Teacher/GetTeacherList", false, a::teacherList);
		r("/ClassCircle/GetClassListByAccount", true, a::myClasses);
		r("/Comment/GetClassCircleList", true, a::circleList);
		r("/ClassCircle/AddClassCircle", true, a::addCircle);
		r("/Comment/AddClassCircleComment", true, q -> a.addComment(q, true));
		for (String c : List.of("Information", "PlatformActivity", "SchoolNotice", "SchoolNews", "SchoolCulture"))
			r("/Comment/Add" + c + "Comment", true, q -> a.addComment(q, false));
		r("/Comment/GetCommentList", false, a::commentList);
		r("/Like/AddClassCircleLike", true, q -> a.like(q, true, true));
		r("/Like/CancelClassCircleLike", true, q -> a.like(q, false, true));
		r("/Like/AddInformationLike", true, q -> a.like(q, true, false));
		r("/Like/CancelInformationLike", true, q -> a.like(q, false, false));
		r("/Like/CheckIsLiked", true, a::isLiked);
		r("/Message/GetRightsEmployeeList", true, a::rightsEmployees);
		r("/Message/SendMessage", true, a::sendMessage);
		r("/Message/GetSendList", true, a::sendList);
		r("/Message/GetReceiveList", true, a::receiveList);
		r("/Message/GetMessageInfo", true, a::messageInfo);
		r("/Message/GetReceiveStatus", true, a::receiveStatus);
		r("/Message/ReceiveMessage", true, a::readMessage);
		r("/Message/GetUnreadNumber", true, a::unread);
	}

	private void r(String path, boolean token, Function<Api.Req, JsonObject> fn) { routes.put(path, new Route(token, fn)); }

	private DevServer() throws IOException {
		api.load("{}");
		routes();
		// the address the hosts setting gives the app's host name (127.0.0.1 in stubs/hosts)
		String host = System.getProperty("jdk.net.hosts.file") == null ? "127.0.0.1" : "www.dev-server.example";
		HttpServer http = HttpServer.create(new InetSocketAddress(host, 8090), 0);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "devserver");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	/** Starts the stand-in once on port 8090 of this machine and returns it. */
	public static synchronized DevServer start() {
		if (instance == null) {
			try { instance = new DevServer(); } catch (IOException e) { throw new UncheckedIOException(e); }
		}
		return instance;
	}

	/** Reloads the seed data, dropping everything earlier calls changed (tokens, uploads, posts, comments, likes, messages...). */
	public synchronized void reset() { reset("{}"); }

	/** Reloads the seed data with more records appended: a JSON object of lists named as in seed.json. */
	public synchronized void reset(String moreSeed) {
		api.load(moreSeed);
		failPath = null;
	}

	/** Fails the next request for the path with a server error (a test's failed request). */
	public synchronized void failNext(String path) { failPath = path; }

	/** Holds back the next answer to a logged-in request for the path (a test's late answer). */
	public synchronized Hold holdNext(String path) {
		heldPath = path;
		return held = new Hold(new CompletableFuture<>(), new CompletableFuture<>());
	}

	/** The last SMS code generated for the mobile number (printed instead of sent), or null. */
	public synchronized String smsCode(String mobile) { return api.smsCode(mobile); }

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("devserver: http://127.0.0.1:8090 (the app's http://www.dev-server.example:8090 via stubs/hosts); Ctrl-C stops it");
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		byte[] out = new byte[0];
		String type = "application/json; charset=utf-8";
		try {
			Api.Req r = new Api.Req();
			form(ex.getRequestURI().getRawQuery(), r);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
			if (ct.toLowerCase().startsWith("multipart/")) multipart(body, ct, r);
			else form(new String(body, UTF_8), r);
			r.token = ex.getRequestHeaders().getFirst("Token");
			String path = ex.getRequestURI().getPath(), host = ex.getRequestHeaders().getFirst("Host");
			Hold hold = null;
			synchronized (this) {
				api.base = "http://" + (host == null ? "127.0.0.1:8090" : host);
				r.acc = api.account(r.token);
				Route route = routes.get(path);
				if (path.equals(failPath)) {
					failPath = null;
					code = 500;
				} else if (path.startsWith("/Files/")) {
					Api.FileRec f = api.files.get(path.substring(7).replaceFirst("\\..*", ""));
					if (f == null) code = 404;
					else {
						out = f.data();
						type = f.name().toLowerCase().matches(".*\\.jpe?g") ? "image/jpeg" : f.name().toLowerCase().endsWith(".png") ? "image/png" : "application/octet-stream";
					}
				} else if (path.startsWith("/Page/")) {
					String html = api.page(path.substring(6), r);
					if (html == null) code = 404;
					else { out = html.getBytes(UTF_8); type = "text/html; charset=utf-8"; }
				} else if (route == null) code = 404;
				else out = Api.G.toJson(route.token() && r.acc == null ? Api.err(615, "登录已过期,请重新登录") : route.fn().apply(r)).getBytes(UTF_8);
				if (path.equals(heldPath) && r.acc != null) { hold = held; heldPath = null; }
			}
			if (hold != null) {
				hold.arrived().complete(null);
				hold.release().join();
			}
		} catch (SecurityException e) {
			code = 403;
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
		}
		if (code != 200) { out = new byte[0]; type = "text/plain"; }
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		if (out.length > 0) ex.getResponseBody().write(out);
		ex.close();
	}

	/** application/x-www-form-urlencoded pairs (also the query string). */
	private static void form(String s, Api.Req r) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			if (eq > 0) r.put(dec(kv.substring(0, eq)), dec(kv.substring(eq + 1)));
		}
	}

	private static String dec(String s) {
		try { return URLDecoder.decode(s, UTF_8); } catch (IllegalArgumentException e) { return s; }
	}

	/** multipart/form-data: parts with a filename go to r.files, the others are fields (UTF-8). */
	private static void multipart(byte[] body, String ct, Api.Req r) {
		Matcher b = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(ct);
		if (!b.find()) return;
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), data = part.substring(h + 4), name = attr(head, "name"), file = attr(head, "filename");
			if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
			if (name == null) continue;
			if (file != null) r.files.add(new Api.Part(name, new String(file.getBytes(ISO_8859_1), UTF_8), data.getBytes(ISO_8859_1)));
			else r.put(name, new String(data.getBytes(ISO_8859_1), UTF_8));
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}
}
