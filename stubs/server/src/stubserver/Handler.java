// Stand-in for the app's server: one route's handler. A Map/List reply goes out as JSON, a String as HTML, a Reply as it is.
package stubserver;

public interface Handler {
	Object handle(Req r) throws Exception;
}
