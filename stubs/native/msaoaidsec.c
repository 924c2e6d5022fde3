/* Stand-in for the MSA OAID SDK's native library (libmsaoaidsec.so): empty, so that
 * BaseApplication's System.loadLibrary("msaoaidsec") succeeds on any machine. */
