import javax.microedition.content.ContentHandlerException;
import javax.microedition.content.ContentHandlerServer;
import javax.microedition.content.Invocation;
import javax.microedition.content.Registry;
import javax.microedition.content.RequestListener;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Main MIDlet that launches the ContentHandler service and receive invocation
 * 
 * 
 */
public class HSManager extends MIDlet implements RequestListener {
  private final String name = getClass().getName();
  private ContentHandlerServer server;

  public HSManager() {
    // Request notifications are enabled at construction when the server is registered; startApp
    // adds nothing further.
    if (getServer() != null)
      server.setListener(this);
  }

  /**
   * Returns the ContentHandlerServer instance. If there is no previously
   * registered server, it will be registered. If the registration is
   * succesful, the server instance created is returned otherwise null
   * 
   * @return ContentHandlerServer instance
   */
  private synchronized ContentHandlerServer getServer() {
    if (server == null) {
      try {
        // A server already registered under this class name is reused; registration happens only
        // when none exists.
        server = Registry.getServer(name);
        if (server == null) {
          // The only action offered is "open", and the handler ID comes from the descriptor
          // attribute read below.
          String[] actions = { "open" };
          Registry registry = Registry.getRegistry(name);

          final String SERVER_ID = this
              .getAppProperty("MicroEdition-Handler-1-ID");
          server = registry.register(name, null, actions, null, null, SERVER_ID, null);
          if (server == null) {
            System.out.println("No contenthandler registered");
            // This is caught by the generic handler below, so a failed registration leaves server
            // null and getServer returns null.
            throw new RuntimeException();
          } else
            System.out.println("ContentHandler registered");
        }

      } catch (ContentHandlerException e) {
        System.out.println(e.getMessage() + "\nErrorCode="
            + e.getErrorCode());
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return server;
  }

  protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    System.out.println("HSToggle.destroyApp()");
  }

  protected void pauseApp() {
    System.out.println("HSToggle.pauseApp()");
  }

  protected void startApp() throws MIDletStateChangeException {
  }

  protected void resumeApp() throws MIDletStateChangeException {
    System.out.println("Application recieved resume");
  }

  /**
   * This method is called by the ContentHandlerServer when it has an
   * invocation request ready. All ready requests are processed.
   * 
   * @param handler
   *          ContentHandlerServer that has ready requests
   */
  public synchronized void invocationRequestNotify(ContentHandlerServer handler) {
    // This fetch does not block: null means no request is pending, which ends the loop.
    Invocation invoc = handler.getRequest(false);

    while (invoc != null) {
      /* Only one invocation can be active at a time */
      Handler.getInstance().handleInvocation(invoc, this.getServer());

      // Detects if another request is ready and starts processing the new
      // one
      invoc = handler.getRequest(false);
    }
  }

}
