/*
 * Sends one string body to a fixed URL and returns the response text. The constructor parses the
 * URL and stores the timeouts. sendHttps picks a TLS-restricted HTTPS connection or a plain one
 * from the URL scheme, while sendHttp always takes the plain path. Both then run request, which
 * connects and writes the body, and response, which reads a 200 body and disconnects. Both store
 * the text in the result field before returning it.
 */
package com.velletix.xinyanoklsdk.http;

import com.velletix.xinyanoklsdk.Utils.XYLoggers;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

public class ApiPostUtil {

	public static final String POST = "POST";
	public static final String GET = "GET";
	/**
	 * Timeouts are in milliseconds, as HttpURLConnection expects, so 10000 is ten seconds.
	 */
	public static final int CONNECTION_TIME_OUT = 10000;
	public static final int CONNECTION_READ_OUT = 10000;

	private URL url;
	private int connectionTimeout;
	private int readTimeOut;
	private String result;
	public static final String CHARACTER = "UTF-8";

	/**
	 * A malformed URL is logged rather than thrown, which leaves url unset and both timeouts at
	 * zero.
	 */
	public ApiPostUtil(String requestUrl, int connectionTimeout,
			int readTimeOut) {
		try {
			url = new URL(requestUrl);
			this.connectionTimeout = connectionTimeout;
			this.readTimeOut = readTimeOut;
			XYLoggers.getXYLogger().i(requestUrl);
		} catch (Throwable e) {
			XYLoggers.getXYLogger().e(e.getMessage() + e.toString());
		}

	}

	/**
	 * Returns null when the connection cannot be opened, and the send methods turn that into a
	 * Throwable. The org value fills the DFP-MERCHANTNO-LIMIT header; both send methods pass an
	 * empty string.
	 */
	private HttpURLConnection createHttpConnection(String org, String method,
			String role) throws ProtocolException {
		HttpURLConnection httpConn = null;
		// 建立URL连接
		try {
			httpConn = (HttpURLConnection) url.openConnection();
		} catch (Throwable e) {
			System.out.println(e.getMessage() + e);
			return null;
		}
		httpConn.setConnectTimeout(connectionTimeout);
		httpConn.setReadTimeout(readTimeOut);
		httpConn.setDoInput(true);
		// Output must be enabled before request can call getOutputStream to write the body.
		httpConn.setDoOutput(true);
		httpConn.setUseCaches(false);
		httpConn.setRequestProperty("Content-type", "application/json");
		httpConn.setRequestProperty("DFP-MERCHANTNO-LIMIT", "" + org);
		httpConn.setRequestMethod(method);
		httpConn.setRequestProperty("Accept-Charset", CHARACTER.toLowerCase());
		return httpConn;
	}

	/**
	 * Manual check that posts a sample JSON body to a host read from the okl.device.host system
	 * property and prints the reply. It uses a 100 s connect timeout and a 1 s read timeout.
	 */
	public static void main(String[] args) {
		ApiPostUtil s = new ApiPostUtil(
				"https://" + System.getProperty("okl.device.host", "127.0.0.1:8901") + "/device-engine-client/client/v1/queryByToken",
				100000, 1000);
		try {
			System.out.println(s.sendHttps(
					"{\"merchantNo\":\"1231312\",\"token\":\"12132312321\"}",
					"POST", "utf-8"));
		} catch (Throwable e) {
			XYLoggers.getXYLogger().i(e.toString());
		}
	}

	private HttpsURLConnection createHttpsConnection(String org, String method,
			String role) {
		HttpsURLConnection httpsConn = null;
		try {
			// 建立URL连接
			httpsConn = (HttpsURLConnection) url.openConnection();
			// 修复不支持tls1.2协议的问题
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// An empty key manager array sends no client certificate, and a null trust manager
			// array makes the context use the platform's default trust managers.
			sslContext.init(new KeyManager[0], null, new SecureRandom());
			// Wraps the context's factory so each socket it creates is limited to the protocols
			// TlsSocketFactory enables.
			httpsConn.setSSLSocketFactory(new TlsSocketFactory(sslContext.getSocketFactory()));

			httpsConn.setConnectTimeout(connectionTimeout);
			httpsConn.setReadTimeout(readTimeOut);
			httpsConn.setDoInput(true);
			httpsConn.setDoOutput(true);
			httpsConn.setUseCaches(false);
			httpsConn.setRequestProperty("Content-type", "application/json");
			httpsConn.setRequestProperty("DFP-MERCHANTNO-LIMIT", "" + org);
			httpsConn.setRequestMethod(method);
			httpsConn.setRequestProperty("Accept-Charset", CHARACTER.toLowerCase());
		} catch (Throwable e) {
			// Errors are logged at info level; if openConnection itself fails, null is returned.
			XYLoggers.getXYLogger().i(e.toString());
		}
		return httpsConn;
	}

	/**
	 * Copies the stream into a byte array 1024 bytes at a time until read signals end of stream
	 * with -1; the stream is not closed here.
	 */
	public static byte[] read(InputStream in) throws IOException {
		byte[] buf = new byte[1024];
		int length = 0;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		while ((length = in.read(buf,0,buf.length)) > 0) {
			bout.write(buf,0, length);
		}
		bout.flush();
		return bout.toByteArray();
	}

	/**
	 * Connects, then writes param encoded with the charset named by role. An unknown charset name
	 * raises UnsupportedEncodingException, and the stream is closed either way.
	 */
	private void request(URLConnection conn,String param,String role) throws IOException {
		// flush输出流的缓冲
		PrintStream out = null;
		try {
			conn.connect();
			out = new PrintStream(conn.getOutputStream(), false, role);
			out.print(param);
			out.flush();
		} finally {
			if (null != out) {
				out.close();
			}
		}
	}

	private String response(HttpURLConnection conn,String role) throws IOException {

		StringBuilder xbuf = new StringBuilder(1024);
		StringBuffer sb = new StringBuffer();
		BufferedReader in = null;
		InputStream inputStream = null;
		try {
			// 定义BufferedReader输入流来读取URL的响应
			if (200 == conn.getResponseCode()) {
				inputStream = conn.getInputStream();
				in = new BufferedReader(new InputStreamReader(inputStream,
						role));
				String line;
				// readLine drops line terminators, so a body with the two lines a and b comes back
				// as ab.
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
				xbuf.append(new String(read(inputStream), role));
			} else {
				inputStream = conn.getErrorStream();
				xbuf.append(new String(read(inputStream), role));
			}
			return sb.toString();

		} finally {
			if (in != null) {
				in.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
			// Closing and disconnecting here end the exchange whether reading succeeded or threw.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Uses the plain connection setup whatever the URL scheme, so an https URL gets the platform's
	 * default socket factory instead of TlsSocketFactory.
	 */
	public String sendHttp(String param, String method, String role)
			throws Throwable {
		HttpURLConnection conn = createHttpConnection("", method, role);
		if(conn == null){
			throw new Throwable("error");
		}
		request(conn, param, role);
		result = this.response(conn, role);
		return result;
	}

	public String sendHttps(String param, String method, String role)
			throws Throwable {
		HttpURLConnection conn = null;
		// Only an https scheme takes the TLS branch; any other scheme falls back to the plain
		// connection.
		if (url.getProtocol().toLowerCase().equals("https")) {
			conn = this.createHttpsConnection("", method, role);
			if(conn == null){
				throw new Throwable("error");
			}
		} else {
			conn = this.createHttpConnection("", method, role);
			if(conn == null){
				throw new Throwable("error");
			}
		}

		request(conn, param, role);
		result = this.response(conn, role);
		return result;
	}
}
