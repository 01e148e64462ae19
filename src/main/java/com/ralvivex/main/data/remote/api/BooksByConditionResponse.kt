/*
 * One page of books; the list itself may be null.
 */
package com.ralvivex.main.data.remote.api

/**
 * 按难度、状态、排序分页查到的书。
 */
class BooksByConditionResponse {
    class Result(val booksByCondition: List<Book>?)
}
