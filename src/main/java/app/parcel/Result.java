/*
 * Describes the outcome of an operation as a success flag, an optional message and the exception
 * behind a failure.
 */
package app.parcel;

public class Result {
   public static final Result SUCCESS = new Result(true, null, null);
   public final boolean success;
   public final String message;
   public final Throwable throwable;

   public Result(boolean success, String message, Exception throwable) {
      this.success = success;
      this.message = message;
      this.throwable = throwable;
   }

   public String getMessage() {
      return this.message;
   }
}
