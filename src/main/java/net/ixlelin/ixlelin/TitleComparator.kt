/*
 * Orders elements by Task title after casting both, so non-Task elements throw.
 */
package net.ixlelin.ixlelin

import net.ixlelin.ixlelin.model.Task

class TitleComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as Task).title, (o2 as Task).title)
}
