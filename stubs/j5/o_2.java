// Stand-in: the superclass of j5.c_2, a renamed part of Kotlin's string functions; c_2 calls nothing of it.
package j5;

abstract class o_2 {
}
