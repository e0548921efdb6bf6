/*
 * Declares no properties, so an instance of it holds no data.
 */
package com.ixdaro.ecommerce.v2.article

class ArticleResponse
