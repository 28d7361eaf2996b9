/*
 * Checked exception that carries an ErrorCode. Its message is the code's error message, and the
 * wrapped cause, when one is given, is returned again by innerException.
 */
package talsario.spoticraft.spotify;

public class SpotifyException extends Exception {
    public ErrorCode Fault;

    public SpotifyException(ErrorCode fault, Exception innerException)
    {
        super(fault.getErrorMessage(), innerException);
        this.Fault = fault;
    }

    public SpotifyException(ErrorCode fault)
    {
        super(fault.getErrorMessage());
        this.Fault = fault;
    }

    public String FaultMessage()
    {
        return Fault.getErrorMessage();
    }

    public Throwable innerException()
    {
        return getCause();
    }
}
