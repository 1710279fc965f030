/*
 * Posts a multipart body to a URL and reduces the outcome to an HTTP status code. addFilePart
 * attaches files to the MultipartEntity beforehand, and postMultipart returns the server's status,
 * or 500 when any exception escapes the request.
 */
package co.zalnemex.libs.tools;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;

public class FileUploader {
    public static String uploadTag = "UploadUtil";

    public static byte[] utf8Bom = {
            (byte)0xef, (byte)0xbb, (byte)0xbf
    };

    /**
     * Decoded with the platform default charset and compared against the first character of the
     * response body.
     */
    public static String utf8BomString = new String(utf8Bom);

    /**
     * Returns 200 unless the response carries another status, which is passed through; any
     * exception during the request or body handling yields 500.
     */
    public static int postMultipart(String url, MultipartEntity reqEntity) {
        String tempResult = "";
        int statusCode = HttpStatus.SC_OK;

        try {

            HttpClient httpclient = new DefaultHttpClient();
            BasicHttpContext localContext = new BasicHttpContext();
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(reqEntity);
            HttpResponse response = httpclient.execute(httpPost,
                    localContext);
            // The body is read in full before the check; an empty body makes substring(0, 1)
            // throw, so the method then returns 500.
            tempResult = EntityUtils.toString(response.getEntity());
            // strip a leading UTF-8 byte order mark
            if (tempResult.substring(0, 1).equals(utf8BomString)) {
                tempResult = tempResult.substring(1, tempResult.length());
            }

            if (reqEntity != null) {
                reqEntity.consumeContent();
            }

            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {

                statusCode = response.getStatusLine().getStatusCode();
            }
        } catch (IOException e) {
            e.printStackTrace();
            statusCode = HttpStatus.SC_INTERNAL_SERVER_ERROR;
        } catch (Exception e) {
            e.printStackTrace();
            statusCode = HttpStatus.SC_INTERNAL_SERVER_ERROR;
        }

        return statusCode;
    }

    public static void addFilePart(MultipartEntity reqEntity, String paramName, File file) {
        FileBody bin = new FileBody(file);
        reqEntity.addPart(paramName, bin);
    }

}
