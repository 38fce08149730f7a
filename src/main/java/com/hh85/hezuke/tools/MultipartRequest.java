/*
 * Volley request that posts form fields and one file as multipart/form-data and hands the raw
 * response text to the listener. getBody writes one part per entry in params, then the file part
 * under the form name fileName with the file's own name, then the closing boundary.
 * getBodyContentType announces the same boundary.
 */
package com.hh85.hezuke.tools;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * 以multipart/form-data提交字段和一个文件的Volley请求
 */
public class MultipartRequest extends Request<String> {
    /**
     * Static, so every request in the process shares one boundary fixed when the class loads. The
     * body and the content type header both use it, and they must match.
     */
    private static final String BOUNDARY = "----hezuke" + System.currentTimeMillis();
    private Response.Listener<String> listener;
    private String fileName;
    private File file;
    private Map<String, String> params;

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            String fileName, File file, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.fileName = fileName;
        this.file = file;
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
            // The file part carries only the disposition line with its form name and file name,
            // and no Content-Type header.
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileName + "\"; filename=\""
                    + file.getName() + "\"\r\n\r\n").getBytes("UTF-8"));
            FileInputStream in = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // If reading the file fails, the error is printed and the partly written body is still
            // returned and sent.
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The bytes are decoded with the platform default charset; any charset in the response
        // headers is not used.
        return Response.success(new String(response.data), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
