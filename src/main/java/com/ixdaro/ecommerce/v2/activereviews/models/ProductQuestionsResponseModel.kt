/*
 * Declares no properties, so an instance of it carries no values.
 */
package com.ixdaro.ecommerce.v2.activereviews.models

class ProductQuestionsResponseModel
