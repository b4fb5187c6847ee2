/*
 * Stand-in for the app's native library "indiamulti" (not available here). It is empty on purpose: it defines no
 * functions and holds none of the library's values, so the classes that load it (Addmoney, settings) can start,
 * while their native calls answer nothing (under Robolectric a native method returns null).
 */
int indiamulti_stand_in;
