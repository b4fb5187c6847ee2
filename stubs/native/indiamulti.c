/*
 * Stand-in for the app's native library "indiamulti" (not available here). It is empty on purpose: it defines no
 * functions and holds none of the library's values, so the classes that load it (Addmoney, settings) can start,
 * while each of their native calls throws UnsatisfiedLinkError.
 */
int indiamulti_stand_in;
