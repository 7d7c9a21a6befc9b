/*
 * Runs the pages test suite from a command-line entry point through JUnitCore, logs the stack
 * trace and exception of each failed test, then logs whether the whole run passed.
 */
package testsuites;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class RunPageTestSuite {
	
	private static Logger logger = Logger.getLogger(RunPageTestSuite.class.getName());

   public static void main(String[] args) {
	  logger.log(Level.SEVERE, "Running Pages Test Suite");
      // runClasses returns only after the whole suite has run, and it gathers test failures into
      // the Result instead of throwing them.
      Result result = JUnitCore.runClasses(PagesTestSuite.class);
      for (Failure failure : result.getFailures()) {
         logger.log(Level.SEVERE, failure.getTrace());
         logger.log(Level.SEVERE, failure.getException().toString());
      }
      // Logs "true" when no test failed, otherwise "false".
      logger.log(Level.INFO, String.valueOf(result.wasSuccessful()));
   }
}
