/*
 * Sends an HTTP form POST from a MIDP device and returns the reply body as text. Callers set the
 * URL parts and add form parameters, which build up one url-encoded body. submit joins the URL
 * parts into a URI, opens a connection with POST headers, writes the body, reads the reply as
 * UTF-8 and closes the connection, turning any IOException into a returned string.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class PostHttp {

  String protocol;
  String host;
  String path;
  String document;
  /**
   * Starts empty and only grows: setParameter appends to it and nothing clears it, so parameters
   * carry over to later submits.
   */
  String postData;
  
  public PostHttp () {
    protocol = "http://";
    host = "www.server.example";
    path = "/";
    document = "alfalogin.php";
    postData = "";
  }

  public void setProtocol (String p) {
    protocol = p;
  }

  public void setHost (String h) {
    host = h;
  }

  public void setPath (String p) {
    path = p;
  }

  public void setDocument (String d) {
    document = d;
  }

  public void setParameter (String parameter, 
                            String value) {
    // The separator goes in only after an existing pair, so setParameter("a","1") then
    // setParameter("b","x y") gives "a=1&b=x+y".
    if (postData.length() > 0) {
      postData = postData + "&";
    }
    postData = postData + formEncode(parameter) + "=" + formEncode(value);
  }

  private static String formEncode (String s) {
    byte[] bytes;
    try {
      // String.valueOf turns a null argument into the text "null". The platform default encoding
      // is used if UTF-8 is unsupported.
      bytes = String.valueOf(s).getBytes("UTF-8");
    }
    catch (java.io.UnsupportedEncodingException uee) {
      bytes = String.valueOf(s).getBytes();
    }
    String hex = "0123456789ABCDEF";
    StringBuffer encoded = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      // Masking makes the byte unsigned (0 to 255), so the shifts index hex within range; the byte
      // -61 becomes 195 and is written as "%C3".
      int b = bytes[i] & 0xFF;
      if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z')
          || (b >= '0' && b <= '9')
          || b == '-' || b == '_' || b == '.' || b == '*') {
        encoded.append((char)b);
      } else if (b == ' ') {
        encoded.append('+');
      } else {
        encoded.append('%');
        encoded.append(hex.charAt(b >> 4));
        encoded.append(hex.charAt(b & 0x0F));
      }
    }
    return encoded.toString();
  }
  
  HttpConnection setupConnection (String uri)
                 throws IOException {
    HttpConnection connection = null;
    connection = (HttpConnection)Connector.open(uri);
    connection.setRequestMethod("POST");
    connection.setRequestProperty(
      "User-Agent",
      "Profile/MIDP-1.0 Configuration/CLDC-1.0");
    connection.setRequestProperty(
      "Accept-Language",
      "en-US");
    connection.setRequestProperty(
    "Content-Type",
      "application/x-www-form-urlencoded;charset=UTF-8");
    return connection;
  }
  
  void sendPostData (HttpConnection connection,
                     String myPostData)
              throws IOException {
    OutputStream outputStream = null;
    outputStream = connection.openOutputStream();
    try {
      outputStream.write(myPostData.getBytes("UTF-8"));
    }
    finally {
      // The stream is closed even if the write throws.
      outputStream.close();
    }
  }

  String readResult (HttpConnection connection)
              throws IOException {
    String result = "";
    int arbitraryBufferSize = 1;
    int offSet = 0;
    int endOfData = -1;   
    // The buffer holds one char, so each pass of the loop appends exactly one character to result.
    char characterBuffer[] = new char[arbitraryBufferSize];
    InputStreamReader inputStream =
     new InputStreamReader(connection.openInputStream(),
       "UTF-8");
    try {
      for (
        int bytesRead = inputStream.read(characterBuffer);
        bytesRead != endOfData;
        bytesRead = inputStream.read(characterBuffer, offSet, arbitraryBufferSize)) {
        result = result + new String(characterBuffer);
      }
    }
    finally {
      inputStream.close();
    }
    return result;
  }
  
  public String submit () {
    String result = "";
    String myUri = protocol + host + path + document;
    HttpConnection connection = null;
    try {
      connection = setupConnection (myUri);
      sendPostData (connection, postData);
      result = readResult (connection);
      connection.close();
    }
    catch (IOException ioe) {
      // The failure comes back as ordinary text, so callers can tell it from a server reply only
      // by this prefix.
      result = "IOExceptionx:" + ioe;
      if (connection != null) {
        try {
          connection.close();
        }
        catch (IOException closing) {
        }
      }
    }
    return result;
  }

}
