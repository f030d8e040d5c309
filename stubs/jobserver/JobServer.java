package jobserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's job server, which can't be had: a small HTTP server on this machine that
 * serves the .ashx endpoints the app posts JSON to, computing each reply from the request and the
 * users, resumes and job states it keeps in memory. Its jobs, the latest app version and the
 * update file come from a data file (stubs/jobs.json). It serves the update file as fwzp.apk and
 * a download page as download.html.
 */
public class JobServer {
	/** The data file's settings and jobs; a test may change them. */
	public final JSONObject data;
	private final Map<Integer, JSONObject> resumes = new HashMap<Integer, JSONObject>();
	/** userId to (jobId to {"state", "code"}). */
	private final Map<Integer, Map<Integer, JSONObject>> states = new HashMap<Integer, Map<Integer, JSONObject>>();
	private int lastUserId;
	private int lastCode;
	private HttpServer server;

	public JobServer(JSONObject data) {
		this.data = data;
	}

	public static JobServer load(String path) throws IOException, JSONException {
		return new JobServer(new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8")));
	}

	/** Starts serving on 127.0.0.1:port (0 takes a free one) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
		byte[] reply;
		String type = "application/json; charset=utf-8";
		try {
			if (path.equals("fwzp.apk") && hasUpdateFile()) {
				reply = Files.readAllBytes(updateFile().toPath());
				type = "application/vnd.android.package-archive";
			} else if (path.equals("download.html")) {
				reply = ("<html><body><a href=\"" + base + "fwzp.apk\">fwzp.apk</a></body></html>").getBytes("UTF-8");
				type = "text/html; charset=utf-8";
			} else {
				String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8").trim();
				JSONObject req = body.isEmpty() ? new JSONObject() : new JSONObject(body);
				JSONObject res = answer(path, req, base);
				if (res == null) {
					send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
					return;
				}
				reply = res.toString().getBytes("UTF-8");
			}
		} catch (JSONException e) {
			reply = "{\"success\":0,\"reason\":\"请求格式错误\"}".getBytes("UTF-8");
		}
		send(ex, 200, type, reply);
	}

	private JSONObject answer(String path, JSONObject req, String base) throws JSONException {
		switch (path) {
		case "download.ashx":
			return hasUpdateFile() ? success().put("url", base + "download.html") : refusal("暂无下载地址");
		case "checkversion.ashx":
			if (hasUpdateFile() && compareVersions(data.getString("version"), req.optString("version")) > 0) {
				return success().put("url", base + "fwzp.apk").put("mark", data.getString("mark"));
			}
			return refusal("已是最新版本");
		case "editinfo.ashx":
			return editInfo(req);
		case "jobinfo.ashx":
			return jobList(req, req.optString("keywords").trim(), null);
		case "topinfo.ashx":
			JSONObject resume = resumes.get(req.optInt("userId"));
			return jobList(req, "", resume == null ? new String[0] : resume.optString("work").split("[,，]"));
		case "userjobapupdate.ashx":
			return updateState(req);
		default:
			return null;
		}
	}

	private JSONObject editInfo(JSONObject req) throws JSONException {
		int userId = req.optInt("userId");
		if (userId != 0 && !resumes.containsKey(userId)) {
			return refusal("用户不存在").put("id", userId);
		}
		if (userId == 0) {
			userId = ++lastUserId;
		}
		resumes.put(userId, req);
		return success().put("id", userId);
	}

	/**
	 * The jobs that contain keywords in one of their fields, or (types not null) whose title holds
	 * one of types; from offset maxid, at most count, with this user's state and code.
	 */
	private JSONObject jobList(JSONObject req, String keywords, String[] types) throws JSONException {
		JSONArray jobs = data.getJSONArray("jobs");
		Map<Integer, JSONObject> mine = states.get(req.optInt("userId"));
		JSONArray info = new JSONArray();
		int skip = req.optInt("maxid");
		int count = req.optInt("count");
		for (int i = 0; i < jobs.length() && info.length() < count; i++) {
			JSONObject job = jobs.getJSONObject(i);
			if (!(types == null ? contains(job, keywords) : matches(job.getString("title"), types)) || skip-- > 0) {
				continue;
			}
			JSONObject state = mine == null ? null : mine.get(job.getInt("jobId"));
			info.put(new JSONObject(job.toString())
					.put("state", state == null ? 0 : state.getInt("state"))
					.put("code", state == null ? "" : state.getString("code")));
		}
		return success().put("info", info);
	}

	private static boolean contains(JSONObject job, String keywords) throws JSONException {
		for (String field : new String[] {"name", "company", "title", "require", "address"}) {
			if (job.getString(field).contains(keywords)) {
				return true;
			}
		}
		return false;
	}

	private static boolean matches(String title, String[] types) {
		for (String type : types) {
			if (!type.trim().isEmpty() && title.contains(type.trim())) {
				return true;
			}
		}
		return false;
	}

	/** type 3 applies (a new code), 2 refuses, 4 accepts: the user's state for the job becomes type. */
	private JSONObject updateState(JSONObject req) throws JSONException {
		int userId = req.optInt("userId");
		int jobId = req.optInt("jobId");
		int type = req.optInt("type");
		if (!resumes.containsKey(userId)) {
			return refusal("用户不存在");
		}
		if (findJob(jobId) == null) {
			return refusal("职位不存在");
		}
		if (type != 2 && type != 3 && type != 4) {
			return refusal("未知操作");
		}
		Map<Integer, JSONObject> mine = states.get(userId);
		if (mine == null) {
			mine = new HashMap<Integer, JSONObject>();
			states.put(userId, mine);
		}
		JSONObject state = mine.get(jobId);
		if (type == 3 && state != null && state.getInt("state") == 3) {
			return refusal("已申请过该职位");
		}
		if (state == null) {
			state = new JSONObject().put("code", "");
			mine.put(jobId, state);
		}
		if (type == 3) {
			state.put("code", String.format("FW%06d", ++lastCode));
		}
		state.put("state", type);
		return success().put("code", state.getString("code"));
	}

	private JSONObject findJob(int jobId) throws JSONException {
		JSONArray jobs = data.getJSONArray("jobs");
		for (int i = 0; i < jobs.length(); i++) {
			if (jobs.getJSONObject(i).getInt("jobId") == jobId) {
				return jobs.getJSONObject(i);
			}
		}
		return null;
	}

	/** Compares dotted version numbers part by part: "1.10" is newer than "1.9". */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private boolean hasUpdateFile() {
		return updateFile().isFile();
	}

	private File updateFile() {
		return new File(data.optString("file"));
	}

	private static JSONObject success() throws JSONException {
		return new JSONObject().put("success", 1).put("reason", "");
	}

	private static JSONObject refusal(String reason) throws JSONException {
		return new JSONObject().put("success", 0).put("reason", reason);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Starts the server alone: JobServer [port] [data file]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8008;
		JobServer server = load(args.length > 1 ? args[1] : "stubs/jobs.json");
		System.out.println("job server on http://127.0.0.1:" + server.start(port) + "/");
	}
}
