package com.ixdaro.ecommerce.v2

class KnowledgeBaseQuestionBaseModel
