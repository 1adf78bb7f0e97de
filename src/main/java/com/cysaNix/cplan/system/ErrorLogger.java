/*
 * Formats an exception's message together with a class tag into text.
 */
package com.cysaNix.cplan.system;

public final class ErrorLogger {

    public static void logException(Exception error, String email_tag){

        String errorCode = "Exception got in class->"+ email_tag + "---" + error.getMessage();
    }
}
